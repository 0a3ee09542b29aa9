/* Stand-in for the workflow framework's pipeline creation service, put into the context for the host views. */
package com.calvetro.workflow.manager;

public class PipelinesCreatorHelper {
}
