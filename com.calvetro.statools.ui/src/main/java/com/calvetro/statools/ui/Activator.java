package com.calvetro.statools.ui;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator with no start or stop work; AboutHandler reaches the OSGi service context
 * through this class's bundle.
 */
public class Activator implements BundleActivator {
	public static final String BUNDLE_ID = "com.calvetro.statools.ui";

	@Override
	public void start(BundleContext context) throws Exception {
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}

}
