/*
 * Command handler that is given the command and handler services, the application model and the
 * user application when it is executed.
 */
package com.calvetro.statools.ui.handlers;

import com.calvetro.commons.UserApplication;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import org.eclipse.e4.core.commands.ECommandService;
import org.eclipse.e4.core.commands.EHandlerService;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.menu.MMenu;

public class ShowProtocolsA {
	/**
	 * Optional, so injection leaves the field null rather than failing when the context holds no
	 * menu under that name.
	 */
	@Inject
	@Optional
	@Named("org.eclipse.ui.main.menu")
	private MMenu menu;
	@Execute
	public void showView(ECommandService cs, MApplication app, EHandlerService hs, UserApplication uapp) {
	}
}
