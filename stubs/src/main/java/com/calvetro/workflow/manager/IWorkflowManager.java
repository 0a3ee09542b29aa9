/* Stand-in for the workflow framework's manager. */
package com.calvetro.workflow.manager;

import com.calvetro.users.UserManager;

public interface IWorkflowManager {
    JobsCatalog getJobsCatalog();
    WorkflowCatalog getWorkflowCatalog();
    UserManager getUserManager();
}
