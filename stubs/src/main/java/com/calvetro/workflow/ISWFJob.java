/* Stand-in for the workflow framework's single job: declares inputs, outputs, options, then rules. */
package com.calvetro.workflow;

public abstract class ISWFJob extends WorkflowJob {

    public ISWFJob(String jobId, String jobName) {
        super(jobId, jobName);
        createInputs();
        createOutputs();
        createOptions();
        jobDesc.addVariable(createInputOutputFolderVar());
        initJobFromDesc(jobDesc);
        createRules();
    }

    /** The two flags are the host's display flags; this stand-in shows every job. */
    public ISWFJob(String jobId, String jobName, boolean visible, boolean experimental) {
        this(jobId, jobName);
    }

    protected abstract void createInputs();
    protected abstract void createOutputs();
    protected abstract void createOptions();
    protected abstract void createRules();

    @Override
    protected void generateCommand(StringBuilder builder) {
    }
}
