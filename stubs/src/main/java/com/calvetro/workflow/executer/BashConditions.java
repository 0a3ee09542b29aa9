/* Stand-in for the workflow framework's bash test conditions. */
package com.calvetro.workflow.executer;

import com.calvetro.workflow.variables.Variable;

public class BashConditions {
    public static String emptyStr(Variable var) {
        return "[ -z \"" + var.$() + "\" ]";
    }
}
