/* Stand-in for the workflow framework's list-of-strings descriptor. */
package com.calvetro.workflow.descriptors;

import com.calvetro.workflow.CmdListMergeStrategy;

public class StringsVariableDescriptor extends VariableDescriptor {
    CmdListMergeStrategy mergeStrategy = CmdListMergeStrategy.Once;
    String mergerSep = " ";

    StringsVariableDescriptor(String id, VariableRole role) {
        super(id, VariableType.Strings, role);
    }

    public void setCmdListMergeStrategy(CmdListMergeStrategy strategy) { this.mergeStrategy = strategy; }
    public void setCmdListMergerSep(String sep) { this.mergerSep = sep; }
    public String getCmdListMergerSep() { return mergerSep; }
}
