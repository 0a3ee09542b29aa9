/*
 * Shows a status label that starts with fixed text and takes the text of each string event on the
 * CHANGE_STATUS topic, delivered on the UI thread.
 */
package com.calvetro.statools.ui;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Composite;

public class toolHandler {
	private CLabel status = null;
	
	
	@PostConstruct
	public void createComposite(Composite parent) {
		status = new CLabel(parent, SWT.NONE);
		status.setText("Application Status");
	}
	/**
	 * Relies on createComposite having run first, because the label is created there.
	 */
	@Inject
	@Optional
	public void subscribeStatusErrorEvent(@UIEventTopic("CHANGE_STATUS") String status, MApplication application) {
		this.status.setText(status);
	}

}
