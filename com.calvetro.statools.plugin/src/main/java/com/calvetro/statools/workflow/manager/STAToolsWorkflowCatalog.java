package com.calvetro.statools.workflow.manager;

import com.calvetro.workflow.manager.WorkflowCatalog;

public class STAToolsWorkflowCatalog extends WorkflowCatalog  {

    public STAToolsWorkflowCatalog() {
        
    }

    /**
     * Sets the helper's static manager field, so every helper user sees the latest catalog's
     * manager, then registers the VQS pipeline template that the helper builds.
     */
    @Override
    protected void initCatalog() {
        STAToolsPipelinesCreatorHelper.manager = this.workflowManager;
        addTemplate(STAToolsPipelinesCreatorHelper.createWorkflow_VQS_pipeline());
    }

    @Override
    protected void setConfigurationImlp() {
        // Links the starter job to its configuration class.
        addConfigurationImlp(PipelineSTAToolsStarter.class, STAToolsExperimentConfiguration.class);        
    }
}
