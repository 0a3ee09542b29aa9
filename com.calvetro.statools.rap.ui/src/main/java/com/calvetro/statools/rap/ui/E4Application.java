/*
 * Configures the RAP web application by registering one E4 workbench entry point at /app, built
 * from the bundled application model and the STAToolsInit lifecycle class, with a page title and
 * favicon. It then selects SWT compatibility mode, installs a custom setting store factory and the
 * shared themeable widgets and resources, and prints unhandled exceptions to standard error.
 */
package com.calvetro.statools.rap.ui;

import com.calvetro.rap.service.CustomFileSettingStoreFactory;
import com.calvetro.rap.ui.ResourceRegisterer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.rap.e4.E4ApplicationConfig;
import org.eclipse.rap.e4.E4EntryPointFactory;
import org.eclipse.rap.rwt.application.Application;
import org.eclipse.rap.rwt.application.ApplicationConfiguration;
import org.eclipse.rap.rwt.application.EntryPointFactory;
import org.eclipse.rap.rwt.application.ExceptionHandler;
import org.eclipse.rap.rwt.client.WebClient;
import org.eclipse.rap.rwt.service.ResourceLoader;

public class E4Application implements ApplicationConfiguration {
	private static final String E4XMI = "platform:/plugin/com.calvetro.statools.rap.ui/Application.e4xmi";
	@Override
	public void configure(Application application) {
		Map<String, String> properties = new HashMap<String, String>();
		properties.put(WebClient.PAGE_TITLE, "GPRO STATool");
		properties.put(WebClient.FAVICON, "images/favicon.png");
		// The second argument names the lifecycle class by bundleclass URI, so its
		// @PostContextCreate method runs when the workbench context is created.
		E4ApplicationConfig config = E4ApplicationConfig.create(E4XMI,
				"bundleclass://com.calvetro.statools.rap.ui/com.calvetro.statools.rap.ui.STAToolsInit");
		EntryPointFactory factory = new E4EntryPointFactory(config);
		application.addEntryPoint("/app", factory, properties);
		// SWT compatibility mode permits blocking UI-thread calls such as nested dialog event
		// loops.
		application.setOperationMode(Application.OperationMode.SWT_COMPATIBILITY);
        System.out.println("Application Starting");
        application.setSettingStoreFactory(new CustomFileSettingStoreFactory());
        ResourceRegisterer.registerThemeableWidgets(application);
        ResourceRegisterer.registerResources(application);
        application.setExceptionHandler(new ExceptionHandler() {
            public void handleException(Throwable throwable) {
                // Exceptions reaching this handler are only printed, with no further handling.
                throwable.printStackTrace(System.err);
            }
        });
        // the favicon is served from the bundled 16x16 icon
        application.addResource("images/favicon.png" , new ResourceLoader() {
            public InputStream getResourceAsStream(String resourceName) throws IOException {
                // Whatever name is requested, this returns the 16x16 icon, so the favicon path
                // above resolves to it.
                return getClass().getClassLoader().getResourceAsStream("images/16x16.png");
            }
		});
    }
}
