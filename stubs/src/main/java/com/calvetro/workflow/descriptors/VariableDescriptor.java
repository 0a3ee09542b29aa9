/* Stand-in for the workflow framework's variable descriptor: what a job declares of one variable. */
package com.calvetro.workflow.descriptors;

import java.util.ArrayList;
import java.util.List;

public class VariableDescriptor {
    public enum VariableType { File, Files, FileList, Folder, String, Strings, Int, Double, Checked, SelectionList }
    public enum VariableRole { Input, Output, Option, Internal }

    String id;
    final VariableType type;
    final VariableRole role;
    public boolean isRequired;
    String name, helpMsg, commandParamater, commandParamaterAlt, group;
    String commandParamaterSep = " ";
    String defaultValue;
    boolean pairedFiles, guiVisible = true;
    final List<String> acceptedFormats = new ArrayList<>();
    final List<String[]> samples = new ArrayList<>();

    protected VariableDescriptor(String id, VariableType type, VariableRole role) {
        this.id = id;
        this.type = type;
        this.role = role;
    }

    public static VariableDescriptor createDescriptorFor(String id, VariableType type, VariableRole role) {
        if (type == VariableType.Strings) return new StringsVariableDescriptor(id, role);
        if (type == VariableType.SelectionList) return new SelectionListVariableDescriptor(id, role);
        return new VariableDescriptor(id, type, role);
    }

    public static SelectionListVariableDescriptor SelectionList(String id, VariableRole role) {
        return new SelectionListVariableDescriptor(id, role);
    }

    public String getId() { return id; }
    public VariableType getType() { return type; }
    public VariableRole getRole() { return role; }
    public String getVariableName() { return name == null ? id : name; }
    public void setVariableName(String name) { this.name = name; }
    public String getHelpMsg() { return helpMsg; }
    public void setHelpMsg(String msg) { this.helpMsg = msg; }
    public void setShortHelpMsg(String msg) { if (helpMsg == null) helpMsg = msg; }
    public String getCommandParamater() { return commandParamater; }
    /** A later call replaces the switch an earlier one set. */
    public void setCommandParamater(String sw) { this.commandParamater = sw; }
    public String getCommandParamaterAlt() { return commandParamaterAlt; }
    public void setCommandParamaterAlt(String sw) { this.commandParamaterAlt = sw; }
    public String getCommandParamaterSep() { return commandParamaterSep; }
    public void setCommandParamaterSep(String sep) { this.commandParamaterSep = sep; }
    public String getDefaultValue() { return defaultValue; }
    public void setDefaultValue(String value) { this.defaultValue = value; }
    public void setVariableGroup(String group) { this.group = group; }
    public void setGUIVisible(boolean visible) { this.guiVisible = visible; }
    public void addAcceptedFileFormat(String format) { acceptedFormats.add(format); }
    public void addAcceptedFileFormat(String format, boolean paired, boolean asOutput) {
        acceptedFormats.add(format);
        pairedFiles = paired;
    }
    public boolean isPairedFiles() { return pairedFiles; }
    public void addSampleResources(String resource, String label) { samples.add(new String[] {resource, label}); }

    /** Multi-valued variables become bash arrays. */
    public boolean isMultiValued() {
        return type == VariableType.Strings || type == VariableType.Files || type == VariableType.FileList
                || type == VariableType.SelectionList;
    }
}
