/* Stand-in for the workflow framework's validation result. */
package com.calvetro.workflow;

import java.util.List;

public interface IValidationResult {
    boolean isValid();
    List<String> getMessages();
}
