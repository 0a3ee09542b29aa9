/*
 * Stand-in for the workflow framework's job variable: its values, whether a rule enabled it, and its
 * bash form. Every variable is exported as bash variable <JOB_ID>_<VAR_ID>, multi-valued ones as arrays.
 */
package com.calvetro.workflow.variables;

import com.calvetro.workflow.VariablesRule;
import com.calvetro.workflow.descriptors.SelectionListVariableDescriptor;
import com.calvetro.workflow.descriptors.StringsVariableDescriptor;
import com.calvetro.workflow.descriptors.VariableDescriptor;

import java.util.ArrayList;
import java.util.List;

public class Variable {
    final String jobId;
    final VariableDescriptor desc;
    final List<String> values = new ArrayList<>();
    final List<VariablesRule> rules = new ArrayList<>();
    boolean enabled = true;

    public Variable(String jobId, VariableDescriptor desc) {
        this.jobId = jobId;
        this.desc = desc;
        if (desc.getDefaultValue() != null) values.add(desc.getDefaultValue());
    }

    public static Variable create(String jobId, VariableDescriptor desc) {
        switch (desc.getType()) {
            case File: return new FileVariable(jobId, desc);
            case Files: return new FilesVariable(jobId, desc);
            case FileList: return new FileListVariable(jobId, desc);
            default: return new Variable(jobId, desc);
        }
    }

    public String getId() { return desc.getId(); }
    public VariableDescriptor getDescriptor() { return desc; }
    public List<String> getValues() { return values; }
    public boolean isEmpty() { return values.isEmpty() || values.stream().allMatch(String::isEmpty); }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public List<VariablesRule> getRules() { return rules; }

    /** Replaces the values; a selection list takes labels or values and keeps the values. */
    public void setValues(List<String> newValues) {
        values.clear();
        for (String v : newValues) {
            String value = desc instanceof SelectionListVariableDescriptor
                    ? ((SelectionListVariableDescriptor) desc).toValue(v) : v;
            values.add(value == null ? v : value);
        }
    }

    /** The label shown for the value: for a selection list the option label, else the value. */
    public String getLabel() {
        String v = values.isEmpty() ? "" : values.get(0);
        return desc instanceof SelectionListVariableDescriptor ? ((SelectionListVariableDescriptor) desc).toLabel(v) : v;
    }

    public String getBashVarName() { return jobId + "_" + desc.getId(); }

    public String $() { return desc.isMultiValued() ? $("*") : "${" + getBashVarName() + "}"; }

    public String $(String index) { return "${" + getBashVarName() + "[" + index + "]}"; }

    /** The assignment that exports the values to bash. */
    public String toBashAssignment() {
        if (!desc.isMultiValued()) return getBashVarName() + "=" + quote(values.isEmpty() ? "" : values.get(0)) + "\n";
        StringBuilder b = new StringBuilder(getBashVarName() + "=(");
        for (String v : values) b.append(quote(v)).append(' ');
        return b.append(")\n").toString();
    }

    /** The switch with its value, or "" when the variable has no switch, no value or is disabled. */
    public String toCommandOption() {
        if (desc.getCommandParamater() == null || isEmpty() || !enabled) return "";
        String value = $();
        if (desc instanceof StringsVariableDescriptor && !" ".equals(((StringsVariableDescriptor) desc).getCmdListMergerSep())) {
            value = "$(IFS='" + ((StringsVariableDescriptor) desc).getCmdListMergerSep() + "'; echo \"" + $() + "\")";
        }
        return desc.getCommandParamater() + desc.getCommandParamaterSep() + "\"" + value + "\"";
    }

    static String quote(String v) { return "'" + v.replace("'", "'\\''") + "'"; }
}
