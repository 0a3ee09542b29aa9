/*
 * Workbench lifecycle hook that, once the workbench context exists, creates the RAP application
 * object, keeps its server info, sets the module identifier and runs the inherited login.
 */
package com.calvetro.statools.rap.ui;

import com.calvetro.commons.GRPOApplication;
import com.calvetro.commons.IGproApp;
import com.calvetro.rap.ui.IGproRapApp;
import com.calvetro.rap.ui.LoginLifcecycle;
import com.calvetro.rap.ui.RAPGRPOApplication;
import com.calvetro.users.IUsersService;
import com.calvetro.utils.Constants;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.workbench.lifecycle.PostContextCreate;
import org.eclipse.swt.widgets.Display;

public class STAToolsInit extends LoginLifcecycle {
	
	@PostContextCreate
	public void init(Display display, IUsersService usersService, IEclipseContext workbenchContext) {
		RAPGRPOApplication rapApplication = new RAPGRPOApplication();
		serverInfo = rapApplication.getServerInfo();
		Constants.MODULE_ID = "STATools";
		// A failed login returns here, so the three context entries below are never set.
		if(!login(display, usersService)) {
			return;
		}
		// The same instance is registered under three types, so injection by any of them yields
		// one shared object.
		workbenchContext.set(GRPOApplication.class, rapApplication);
		workbenchContext.set(IGproApp.class, rapApplication);
		workbenchContext.set(IGproRapApp.class, rapApplication);
	}
	
		
}
