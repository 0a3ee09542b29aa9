/* Stand-in for the workflow framework's validation result: one message a failed check. */
package com.calvetro.workflow;

import java.util.ArrayList;
import java.util.List;

public class ValidationResult implements IValidationResult {
    final List<String> messages = new ArrayList<>();

    public void addError(String message) { messages.add(message); }
    @Override public boolean isValid() { return messages.isEmpty(); }
    @Override public List<String> getMessages() { return messages; }
    @Override public String toString() { return String.join("\n", messages); }
}
