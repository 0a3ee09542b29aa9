/* Stand-in for the shared pipeline catalog base: the manager that templates look jobs up in. */
package com.calvetro.shared.jobs;

import com.calvetro.workflow.WorkflowJob;
import com.calvetro.workflow.manager.IWorkflowManager;
import com.calvetro.workflow.template.WorkflowTemplate;

public class SharedCatalog {
    public static final String TAG_All = "all";
    public static IWorkflowManager manager;

    /** Records the task's job name in the template, as the job catalog gives it. */
    protected static void addTaskMetaInfo(WorkflowTemplate template, String taskId) {
        WorkflowJob job = manager.getJobsCatalog().createJob(taskId);
        template.setTaskName(taskId, job.getJobName());
    }
}
