/* Stand-in for the workflow framework's workflow catalog: the pipeline templates and their startup jobs. */
package com.calvetro.workflow.manager;

import com.calvetro.workflow.WorkflowStartupJob;
import com.calvetro.workflow.configuration.IPipelineConfiguration;
import com.calvetro.workflow.template.WorkflowTemplate;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class WorkflowCatalog {
    protected IWorkflowManager workflowManager;
    final Map<String, WorkflowTemplate> templates = new LinkedHashMap<>();
    final Map<Class<? extends WorkflowStartupJob>, Class<? extends IPipelineConfiguration>> configurations = new LinkedHashMap<>();

    void init(IWorkflowManager manager) {
        this.workflowManager = manager;
        initCatalog();
        setConfigurationImlp();
    }

    protected abstract void initCatalog();

    protected abstract void setConfigurationImlp();

    protected void addConfigurationImlp(Class<? extends WorkflowStartupJob> starter, Class<? extends IPipelineConfiguration> configuration) {
        configurations.put(starter, configuration);
    }

    protected void addTemplate(WorkflowTemplate template) { templates.put(template.getTemplateId(), template); }

    public Map<String, WorkflowTemplate> getTemplates() { return templates; }

    /** The startup job that a configuration is registered for. */
    public Class<? extends WorkflowStartupJob> getStartupJobClass() {
        return configurations.keySet().iterator().next();
    }
}
