/* Stand-in for the workflow framework's File variable. */
package com.calvetro.workflow.variables;

import com.calvetro.workflow.descriptors.VariableDescriptor;

public class FileVariable extends Variable {
    public FileVariable(String jobId, VariableDescriptor desc) {
        super(jobId, desc);
    }
}
