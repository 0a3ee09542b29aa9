/* Stand-in for the workflow framework's manager: joins the job and workflow catalogs. */
package com.calvetro.workflow.manager;

import com.calvetro.users.UserManager;

import jakarta.inject.Inject;

public class WorkflowManager implements IWorkflowManager {
    final JobsCatalog jobsCatalog;
    final WorkflowCatalog workflowCatalog;
    final UserManager userManager = new UserManager();

    @Inject
    public WorkflowManager(JobsCatalog jobsCatalog, WorkflowCatalog workflowCatalog) {
        this.jobsCatalog = jobsCatalog;
        this.workflowCatalog = workflowCatalog;
        jobsCatalog.workflowManager = this;
        workflowCatalog.init(this);
    }

    @Override public JobsCatalog getJobsCatalog() { return jobsCatalog; }
    @Override public WorkflowCatalog getWorkflowCatalog() { return workflowCatalog; }
    @Override public UserManager getUserManager() { return userManager; }
}
