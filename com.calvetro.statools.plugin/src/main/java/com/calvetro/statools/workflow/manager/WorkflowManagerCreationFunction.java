/*
 * Registered as an Eclipse context function for the IWorkflowManager key. When that key is asked
 * for, it builds the job and workflow catalogs and stores them in the context. It then creates a
 * PipelinesCreatorHelper and a WorkflowManager through injection from that same context. Each
 * compute call builds a new set of these objects.
 */
package com.calvetro.statools.workflow.manager;

import com.calvetro.workflow.manager.IWorkflowManager;
import com.calvetro.workflow.manager.JobsCatalog;
import com.calvetro.workflow.manager.PipelinesCreatorHelper;
import com.calvetro.workflow.manager.WorkflowCatalog;
import com.calvetro.workflow.manager.WorkflowManager;

import org.eclipse.e4.core.contexts.ContextFunction;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IContextFunction;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.osgi.service.component.annotations.Component;

@Component(service = IContextFunction.class, property = "service.context.key=com.calvetro.workflow.manager.IWorkflowManager")
public class WorkflowManagerCreationFunction extends ContextFunction {

    @Override
    public Object compute(IEclipseContext context, String contextKey) {

        // The catalog loads with the class loader of this plugin's STAToolsWorkflowManager class.
        JobsCatalog jobCatalog = new STAToolsJobCatalog(STAToolsWorkflowManager.class.getClassLoader());
        WorkflowCatalog workflowCatalog = new STAToolsWorkflowCatalog();

        context.set(JobsCatalog.class, jobCatalog);
        context.set(WorkflowCatalog.class, workflowCatalog);

        // The catalogs are placed in the context before this make call, so injection can resolve
        // them if the helper asks for them.
        PipelinesCreatorHelper pipelinesCreatorHelper = ContextInjectionFactory.make(PipelinesCreatorHelper.class, context);
        context.set(PipelinesCreatorHelper.class, pipelinesCreatorHelper);

        // The manager is created last, once the catalogs and the helper are all in the context.
        IWorkflowManager workflowManager = ContextInjectionFactory.make(WorkflowManager.class, context);
        // Storing the instance under IWorkflowManager lets later lookups in this context find it
        // directly.
        context.set(IWorkflowManager.class, workflowManager);

        return workflowManager;
    }
}
