/*
 * OSGi bundle activator with empty start and stop callbacks, holding only a public constant with
 * the bundle identifier.
 */
package com.calvetro.statools.rap.ui;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	public static final String BUNDLE_ID = "com.calvetro.statools.rap.ui";

	@Override
	public void start(BundleContext context) throws Exception {
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}

}
