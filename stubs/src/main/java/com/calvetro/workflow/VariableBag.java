/* Stand-in for the workflow framework's holder of shared variable names. */
package com.calvetro.workflow;

public class VariableBag {
}
