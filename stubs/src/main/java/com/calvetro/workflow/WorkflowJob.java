/*
 * Stand-in for the workflow framework's job: variables built from the descriptor, validation, and
 * the bash script (variables exported, output folder made, then the job's own command).
 */
package com.calvetro.workflow;

import com.calvetro.workflow.descriptors.JobDescriptor;
import com.calvetro.workflow.descriptors.SelectionListVariableDescriptor;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.manager.IWorkflowManager;
import com.calvetro.workflow.variables.FileListVariable;
import com.calvetro.workflow.variables.Variable;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public abstract class WorkflowJob {
    public static final String JOB_OUTPUT_FOLDER = "JOB_OUTPUT_FOLDER";

    protected final String jobId;
    protected final String jobName;
    protected JobDescriptor jobDesc;
    protected IWorkflowManager workflowManager;
    final Map<String, Variable> variables = new LinkedHashMap<>();
    ValidationResult validationResult = new ValidationResult();

    protected WorkflowJob(String jobId, String jobName) {
        this.jobId = jobId;
        this.jobName = jobName;
        this.jobDesc = new JobDescriptor(jobId, jobName);
    }

    public static VariableDescriptor createInputOutputFolderVar() {
        VariableDescriptor var = VariableDescriptor.createDescriptorFor(JOB_OUTPUT_FOLDER,
                VariableDescriptor.VariableType.Folder, VariableDescriptor.VariableRole.Output);
        var.setVariableName("Output folder");
        return var;
    }

    public String getJobId() { return jobId; }
    public String getJobName() { return jobName; }
    public JobDescriptor getJobDesc() { return jobDesc; }
    public void setWorkflowManager(IWorkflowManager manager) { this.workflowManager = manager; }

    protected void initJobFromDesc(JobDescriptor desc) {
        for (VariableDescriptor d : desc.getVariables()) variables.put(d.getId(), Variable.create(jobId, d));
    }

    /** After this, the name resolves to the given variable. */
    protected void addVariableMap(String name, Variable var) { variables.put(name, var); }

    public Variable getVariable(String name) { return variables.get(name); }

    public Variable getVariableByCMDSwitch(String sw) {
        for (Variable v : variables.values()) {
            if (sw.equals(v.getDescriptor().getCommandParamater()) || sw.equals(v.getDescriptor().getCommandParamaterAlt())) return v;
        }
        return null;
    }

    /** Each distinct variable once, in declaration order. */
    public Iterable<Variable> getVariables() { return new LinkedHashSet<>(variables.values()); }

    public void applyRules() {
        for (Variable v : getVariables()) for (VariablesRule r : v.getRules()) r.apply();
    }

    /** Every enabled variable with a switch and a value, as switch and bash reference. */
    protected String getOptionParamatersStrAs$() {
        applyRules();
        StringBuilder b = new StringBuilder();
        for (Variable v : getVariables()) {
            String option = v.toCommandOption();
            if (!option.isEmpty()) b.append(' ').append(option);
        }
        return b.toString();
    }

    public boolean isValid() {
        validationResult = new ValidationResult();
        applyRules();
        for (Variable v : getVariables()) {
            VariableDescriptor d = v.getDescriptor();
            if (!v.isEnabled()) continue;
            if (d.isRequired && v.isEmpty()) {
                validationResult.addError("Required variable '" + d.getVariableName() + "' (" + d.getId() + ") has no value");
            }
            if (d instanceof SelectionListVariableDescriptor) {
                for (String value : v.getValues()) {
                    if (((SelectionListVariableDescriptor) d).toValue(value) == null) {
                        validationResult.addError("Variable '" + d.getVariableName() + "' (" + d.getId() + ") has no option '" + value + "'");
                    }
                }
            }
        }
        return validationResult.isValid();
    }

    public IValidationResult getValidationResult() { return validationResult; }

    /** Paired file lists count a pair as one file. */
    protected boolean validateEqualNumberOfFiles(String filesVar, String otherVar) {
        Variable files = getVariable(filesVar);
        int n = files instanceof FileListVariable ? ((FileListVariable) files).getNumberOfSamples() : files.getValues().size();
        int m = getVariable(otherVar).getValues().size();
        if (n == m) return true;
        validationResult.addError("Variable '" + filesVar + "' has " + n + " files but '" + otherVar + "' has " + m + " values");
        return false;
    }

    protected abstract void generateCommand(StringBuilder builder);

    /** The whole bash script of the job. */
    public String generateBash() {
        applyRules();
        StringBuilder b = new StringBuilder("#!/bin/bash\n# " + jobId + ": " + jobName + "\n");
        for (Variable v : getVariables()) b.append(v.toBashAssignment());
        Variable out = getVariable(JOB_OUTPUT_FOLDER);
        if (out != null) b.append("outputFolder=\"" + out.$() + "\"\nmkdir -p \"${outputFolder}\"\n");
        generateCommand(b);
        return b.toString();
    }
}
