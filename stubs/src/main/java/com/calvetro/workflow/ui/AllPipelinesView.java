/*
 * Stand-in for the host's pipelines view: the jobs view over the workflow catalog's pipeline
 * templates, each run whole by the job runner. Show is the show command's handler.
 */
package com.calvetro.workflow.ui;

import com.calvetro.workflow.manager.IWorkflowManager;
import com.calvetro.workflow.template.WorkflowTemplate;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class AllPipelinesView extends JobsView {
    public static final String ID = "com.calvetro.workflow.ui.AllPipelinesView";

    @Override
    protected void fill(Tree tree, MPart part, IWorkflowManager manager) {
        for (WorkflowTemplate template : manager.getWorkflowCatalog().getTemplates().values()) {
            TreeItem item = new TreeItem(tree, SWT.NONE);
            item.setText(template.getDefaultWorkflowName());
            item.setData(template.getTemplateId());
        }
    }

    public static class Show {
        @Execute
        public void execute(MApplication application, EModelService models) {
            show(ID, null, application, models);
        }
    }
}
