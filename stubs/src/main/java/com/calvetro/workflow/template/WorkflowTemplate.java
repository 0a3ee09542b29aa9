/* Stand-in for the workflow framework's pipeline template: tasks in order and variable mappings. */
package com.calvetro.workflow.template;

import com.calvetro.workflow.WorkflowMetadata;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkflowTemplate {
    /** The value of fromTask's fromVar is given to toTask's toVar. */
    public record Mapping(String fromTask, String fromVar, String toTask, String toVar) { }

    String templateId, defaultWorkflowName;
    final WorkflowMetadata metadata = new WorkflowMetadata();
    final List<String> tasks = new ArrayList<>();
    final List<Mapping> mappings = new ArrayList<>();
    final Map<String, String> taskNames = new LinkedHashMap<>();

    public String getTemplateId() { return templateId; }
    public void setTemplateId(String id) { this.templateId = id; }
    public String getDefaultWorkflowName() { return defaultWorkflowName; }
    public void setDefaultWorkflowName(String name) { this.defaultWorkflowName = name; }
    public WorkflowMetadata getMetadata() { return metadata; }

    public void addStarterTask(String taskId) { tasks.add(0, taskId); }
    public void addTask(String taskId) { tasks.add(taskId); }
    public List<String> getTasks() { return tasks; }

    public void addMapping(String fromTask, String fromVar, String toTask, String toVar) {
        mappings.add(new Mapping(fromTask, fromVar, toTask, toVar));
    }
    public List<Mapping> getMappings() { return mappings; }

    public void setTaskName(String taskId, String name) { taskNames.put(taskId, name); }
    public String getTaskName(String taskId) { return taskNames.getOrDefault(taskId, taskId); }
}
