/* Stand-in for the workflow framework's pipeline instance: a template's jobs, startup job first. */
package com.calvetro.workflow;

import com.calvetro.workflow.template.WorkflowTemplate;

import java.util.ArrayList;
import java.util.List;

public class Workflow {
    final WorkflowTemplate template;
    final List<WorkflowJob> jobs = new ArrayList<>();

    public Workflow(WorkflowTemplate template) { this.template = template; }

    public WorkflowTemplate getTemplate() { return template; }
    public List<WorkflowJob> getJobs() { return jobs; }
}
