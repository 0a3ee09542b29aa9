/* Stand-in for the workflow framework's bash snippets. */
package com.calvetro.workflow.executer;

import com.calvetro.workflow.variables.FileListVariable;
import com.calvetro.workflow.variables.Variable;

public class BashHelper {

    /** Runs the command after logging its input; a failing command ends the script with its code. */
    public static String command_withTrack(String input, String command, String label) {
        return "echo \"[" + label + "] input: " + input + "\"\n"
                + command + "\n"
                + "_rc=$?; if [ $_rc -ne 0 ]; then echo \"[" + label + "] failed with exit code $_rc\" >&2; exit $_rc; fi\n";
    }

    public static String forEachValue(String var, String values, String body) {
        return "for " + var + " in \"" + values + "\"; do\n" + body + "\ndone\n";
    }

    public static String assign(Variable var, String value) {
        return var.getBashVarName() + "=\"" + value + "\"\n";
    }

    public static String assign(Variable var, Variable value) {
        return assign(var, value.$());
    }

    /** Runs body once a file with the file in ${_inputFile}; without allFiles only the first of each pair. */
    public static String Batcher_noLog(FileListVariable files, String before, String body, String after, boolean allFiles) {
        int step = !allFiles && files.isPairedFiles() ? 2 : 1;
        return before + "for ((_i=0; _i<${#" + files.getBashVarName() + "[@]}; _i+=" + step + ")); do\n"
                + "_inputFile=\"" + files.$("_i") + "\"\n" + body + "done\n" + after;
    }

    public static BashIf If(String condition) {
        return new BashIf(condition);
    }

    public static class BashIf {
        final String condition;
        String then = "", otherwise;

        BashIf(String condition) { this.condition = condition; }
        public BashIf Then(String commands) { then = commands; return this; }
        public BashIf Else(String commands) { otherwise = commands; return this; }

        @Override
        public String toString() {
            return "if " + condition + "; then\n" + then + (otherwise == null ? "" : "else\n" + otherwise) + "fi\n";
        }
    }
}
