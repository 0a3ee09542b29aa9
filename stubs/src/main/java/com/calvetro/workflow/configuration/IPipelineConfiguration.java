/* Stand-in for the workflow framework's pipeline configuration. */
package com.calvetro.workflow.configuration;

import com.calvetro.workflow.IValidationResult;
import com.calvetro.workflow.Workflow;
import com.calvetro.workflow.manager.IWorkflowManager;

public interface IPipelineConfiguration {
    void setProjectName(String newName);
    String getPojectName();
    void setWorkflowTemplateId(String templateId);
    String getWorkflowTemplateId();
    Workflow getWorkflow();
    String getPipelineId();
    IValidationResult validate();
    IValidationResult feedWorkflow();
    void setPipeline(Workflow pipeline);
    String getWorkflowDesc();
    String getProjectFolder();
    void addVariable(String key, String value);
    String getVariable(String key);
    void setWorkflowManager(IWorkflowManager workflowManager);
}
