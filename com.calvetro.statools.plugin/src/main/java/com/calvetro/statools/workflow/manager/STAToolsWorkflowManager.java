/*
 * An empty class. Only its class loader is used, to build the job catalog.
 */
package com.calvetro.statools.workflow.manager;

public class STAToolsWorkflowManager {

}
