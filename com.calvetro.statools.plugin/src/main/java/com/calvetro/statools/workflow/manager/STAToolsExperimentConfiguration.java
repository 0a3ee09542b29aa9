/*
 * Implements IPipelineConfiguration without keeping any state. Every setter ignores its argument
 * and every getter returns null. STAToolsWorkflowCatalog registers this class as the configuration
 * type paired with PipelineSTAToolsStarter.
 */
package com.calvetro.statools.workflow.manager;

import com.calvetro.workflow.IValidationResult;
import com.calvetro.workflow.Workflow;
import com.calvetro.workflow.configuration.IPipelineConfiguration;
import com.calvetro.workflow.manager.IWorkflowManager;

public class STAToolsExperimentConfiguration  implements IPipelineConfiguration {
    
    @Override
    public void setProjectName(String newName) {
        
    }
    
    @Override
    public String getPojectName() {
        return null;
    }
    
    @Override
    public void setWorkflowTemplateId(String templateId) {
        
    }
    
    @Override  
    public String getWorkflowTemplateId() {
        return null;
    }
    
    @Override
    public Workflow getWorkflow() {
        return null;
    }
    
    @Override
    public String getPipelineId() {
        return null;
    }
    
    /**
     * Returns null rather than a validation result, so a caller that reads the result must check
     * for null first.
     */
    @Override
    public IValidationResult validate() {
        return null;
    }
    
    /**
     * Returns null rather than a validation result, so a caller that reads the result must check
     * for null first.
     */
    @Override
    public IValidationResult feedWorkflow() {
        return null;
    }
    
    @Override
    public void setPipeline(Workflow pipeline) {
        
    }
    
    @Override
    public String getWorkflowDesc() {
        return null;
    }
    
    @Override
    public String getProjectFolder() {
        return null;
    }
    
    /**
     * The key and value are dropped. After addVariable("A", "1"), getVariable("A") still returns
     * null.
     */
    @Override
    public void addVariable(String key, String value) {
        
    }
    
    @Override
    public String getVariable(String key) {
        return null;
    }
    
    /**
     * The manager is not stored, so nothing here can reach it afterwards.
     */
    @Override
    public void setWorkflowManager(IWorkflowManager workflowManager) {
        
    }
}
