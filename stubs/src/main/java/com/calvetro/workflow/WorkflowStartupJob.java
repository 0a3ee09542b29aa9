/* Stand-in for the workflow framework's first job of a pipeline; it carries the project name. */
package com.calvetro.workflow;

import com.calvetro.workflow.descriptors.VariableDescriptor;

public abstract class WorkflowStartupJob extends WorkflowJob {
    public static final String PROJECT_NAME = "PROJECT_NAME";

    protected WorkflowStartupJob(String jobId, String jobName) {
        super(jobId, jobName);
        VariableDescriptor project = VariableDescriptor.createDescriptorFor(PROJECT_NAME,
                VariableDescriptor.VariableType.String, VariableDescriptor.VariableRole.Internal);
        project.isRequired = true;
        jobDesc.addVariable(project);
    }

    protected abstract void workflowStartupJobOnGenerateCommand(StringBuilder builder);

    @Override
    protected void generateCommand(StringBuilder builder) {
        workflowStartupJobOnGenerateCommand(builder);
    }
}
