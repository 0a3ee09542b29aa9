/*
 * Fills a part with one bordered, multi-line text field after injection, printing the class name
 * to standard output from both the constructor and setup.
 */
package com.calvetro.statools.ui;

import jakarta.annotation.PostConstruct;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class AdditionalInformationPart {

	public AdditionalInformationPart() {
		System.out.println(getClass().getSimpleName() + " called");
	}

	@PostConstruct
	public void postConstruct(Composite parent) {
		new Text(parent, SWT.BORDER | SWT.MULTI);
		System.out.println(getClass().getSimpleName() + "  called");
	}
}
