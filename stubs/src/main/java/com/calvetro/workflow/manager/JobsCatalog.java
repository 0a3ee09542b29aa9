/* Stand-in for the workflow framework's job catalog: catalog items and toolboxes, jobs made by id. */
package com.calvetro.workflow.manager;

import com.calvetro.workflow.WorkflowJob;
import com.calvetro.workflow.ui.menus.JobsToolBox;
import com.calvetro.workflow.ui.menus.JobsToolBoxItemList;
import com.calvetro.workflow.ui.menus.JobsToolBoxJobItemTool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class JobsCatalog {
    protected static final Map<String, JobsToolBox> toolboxPerApp = new LinkedHashMap<>();
    protected static String defaultToolBoxId;

    /** A job that templates name by its task id. */
    public static class JobCatalogItem {
        final String name, id, className;

        public JobCatalogItem(JobsCatalog catalog, String name, String id, String className) {
            this.name = name;
            this.id = id;
            this.className = className;
        }
    }

    protected final List<JobCatalogItem> jobsItems = new ArrayList<>();
    final ClassLoader classLoader;
    IWorkflowManager workflowManager;

    public JobsCatalog(ClassLoader classLoader) {
        this.classLoader = classLoader;
        initCatalog();
    }

    protected abstract void initCatalog();

    public static JobsToolBox getToolBox(String toolboxId) { return toolboxPerApp.get(toolboxId); }
    public static String getDefaultToolBoxId() { return defaultToolBoxId; }

    /** The job a catalog item names by task id, else the toolbox job whose job id it is, else the job class so named. */
    public WorkflowJob createJob(String id) {
        try {
            for (JobCatalogItem item : jobsItems) {
                if (item.id.equals(id)) return withManager((WorkflowJob) newInstance(classLoader.loadClass(item.className)));
            }
            for (JobsToolBox toolbox : toolboxPerApp.values()) {
                for (JobsToolBoxItemList menu : toolbox.getItems()) {
                    for (JobsToolBoxJobItemTool tool : menu.getItems()) {
                        WorkflowJob job = (WorkflowJob) newInstance(tool.getJobClass());
                        if (job.getJobId().equals(id)) return withManager(job);
                    }
                }
            }
            return id.contains(".") ? withManager((WorkflowJob) newInstance(classLoader.loadClass(id))) : null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create job " + id, e);
        }
    }

    private WorkflowJob withManager(WorkflowJob job) {
        job.setWorkflowManager(workflowManager);
        return job;
    }

    private static Object newInstance(Class<?> c) throws ReflectiveOperationException {
        return c.getDeclaredConstructor().newInstance();
    }
}
