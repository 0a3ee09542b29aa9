/* Stand-in for the workflow framework's job descriptor: the job's text and its declared variables. */
package com.calvetro.workflow.descriptors;

import java.util.ArrayList;
import java.util.List;

public class JobDescriptor {
    final String jobId, jobName;
    String desc, ref;
    final List<VariableDescriptor> variables = new ArrayList<>();

    public JobDescriptor(String jobId, String jobName) {
        this.jobId = jobId;
        this.jobName = jobName;
    }

    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public void setRef(String ref) { this.ref = ref; }
    public List<VariableDescriptor> getVariables() { return variables; }

    /** An "auto" id becomes the variable's long switch in capitals, e.g. --heatmap-range: HEATMAP_RANGE. */
    public void addVariable(VariableDescriptor var) {
        if ("auto".equals(var.id)) {
            String sw = var.commandParamaterAlt != null ? var.commandParamaterAlt : var.commandParamater;
            String id = sw == null ? "VAR" : sw.replaceFirst("^-+", "").replace('-', '_').toUpperCase();
            var.id = id;
            for (int i = 2; getVariable(var.id) != null; i++) var.id = id + i;
        }
        variables.add(var);
    }

    public VariableDescriptor getVariable(String id) {
        for (VariableDescriptor v : variables) if (v.id.equals(id)) return v;
        return null;
    }
}
