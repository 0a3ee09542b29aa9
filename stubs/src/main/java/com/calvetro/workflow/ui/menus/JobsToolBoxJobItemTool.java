/* Stand-in for the workflow framework's toolbox entry: a label and the job class it runs. */
package com.calvetro.workflow.ui.menus;

public class JobsToolBoxJobItemTool {
    final String name;
    final Class<?> jobClass;

    public JobsToolBoxJobItemTool(String name, Class<?> jobClass) {
        this.name = name;
        this.jobClass = jobClass;
    }

    public String getName() { return name; }
    public Class<?> getJobClass() { return jobClass; }
}
