/*
 * Bundle activator whose start and stop hooks do nothing, plus a static helper that reaches the
 * running workbench through this bundle's OSGi service context and returns the workbench
 * application's Eclipse context.
 */
package com.calvetro.statools;

import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

public class Activator implements BundleActivator {

    public static String BUNDLE_ID = "com.calvetro.statools.plugin";

    public void start(BundleContext context) throws Exception {
    }

    public void stop(BundleContext context) throws Exception {
    }
    public static IEclipseContext getEclipseContext() {
        IEclipseContext serviceContext =
                EclipseContextFactory.getServiceContext(
                        FrameworkUtil.getBundle(Activator.class).getBundleContext());
        // If no IWorkbench is registered in the service context, get returns null and this chain
        // throws NullPointerException. Call this only once the workbench is running.
        return serviceContext.get(IWorkbench.class)
                .getApplication()
                .getContext();
    }
}
