/*
 * Handles the About command by showing an information dialog on the injected shell with the name
 * and version from the injected IGproApp. Before that, it looks up the workbench and its
 * application model through the OSGi service context of this bundle.
 */
package com.calvetro.statools.ui;

import com.calvetro.commons.IGproApp;

import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.FrameworkUtil;

/*
 * Shows the application name and version in an information dialog.
 */
public class AboutHandler {
	@Execute
	public void execute(Shell shell,IGproApp app, IEclipseContext context) {
		
		IEclipseContext serviceContext = EclipseContextFactory.getServiceContext(FrameworkUtil
				.getBundle(Activator.class).getBundleContext());
		
		IWorkbench workbench = serviceContext.get(IWorkbench.class);
		MApplication application = workbench.getApplication();
		// The message is the fixed prefix, then the name and version, each joined by a single
		// space.
		MessageDialog.openInformation(shell, "About", "Eclipse 4 RCP Application " + app.getAppName() + " " + app.getVersion());

	}
}
