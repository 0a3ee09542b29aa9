/* Stand-in for the workflow framework's selection-list descriptor: labelled values, one default. */
package com.calvetro.workflow.descriptors;

import java.util.LinkedHashMap;
import java.util.Map;

public class SelectionListVariableDescriptor extends VariableDescriptor {
    final Map<String, String> labelToValue = new LinkedHashMap<>();

    SelectionListVariableDescriptor(String id, VariableRole role) {
        super(id, VariableType.SelectionList, role);
    }

    public void addOptionValue(String label, String value, String desc) { labelToValue.put(label, value); }

    public void setDefaultIndexValue(int index) {
        setDefaultValue(labelToValue.values().toArray(new String[0])[index]);
    }

    /** The option value for a label or a value; null when it is neither. A list without options takes any value. */
    public String toValue(String labelOrValue) {
        if (labelToValue.isEmpty()) return labelOrValue;
        if (labelToValue.containsKey(labelOrValue)) return labelToValue.get(labelOrValue);
        return labelToValue.containsValue(labelOrValue) ? labelOrValue : null;
    }

    public String toLabel(String value) {
        for (Map.Entry<String, String> e : labelToValue.entrySet()) {
            if (e.getValue().equals(value)) return e.getKey();
        }
        return value;
    }
}
