/* Stand-in for the workflow framework's merge strategy: Once passes all values as one joined argument. */
package com.calvetro.workflow;

public enum CmdListMergeStrategy { Once }
