/* Stand-in for the host's theme and resource registration: the host's own themes are not part of this project. */
package com.calvetro.rap.ui;

import org.eclipse.rap.rwt.application.Application;

public class ResourceRegisterer {
    public static void registerThemeableWidgets(Application application) {
    }

    public static void registerResources(Application application) {
    }
}
