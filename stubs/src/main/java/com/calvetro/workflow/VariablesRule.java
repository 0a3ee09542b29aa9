/* Stand-in for the workflow framework's rule: one variable's value enables or disables another. */
package com.calvetro.workflow;

import com.calvetro.workflow.variables.Variable;

public class VariablesRule {
    public enum Condition { EqualTo }
    public enum Action { Enable }

    final Variable source, target;
    final Condition condition;
    final Action action;
    final String value;
    final boolean opposite;

    /** Registers itself on the source; with opposite, an unmet condition does the reverse action. */
    public VariablesRule(Variable source, Variable target, Condition condition, Action action, String value, boolean opposite) {
        this.source = source;
        this.target = target;
        this.condition = condition;
        this.action = action;
        this.value = value;
        this.opposite = opposite;
        source.getRules().add(this);
    }

    public void apply() {
        boolean met = value.equals(source.getLabel());
        if (met || opposite) target.setEnabled(met);
    }
}
