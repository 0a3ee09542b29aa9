/* Stand-in for the workflow framework's Files variable. */
package com.calvetro.workflow.variables;

import com.calvetro.workflow.descriptors.VariableDescriptor;

public class FilesVariable extends Variable {
    public FilesVariable(String jobId, VariableDescriptor desc) {
        super(jobId, desc);
    }
}
