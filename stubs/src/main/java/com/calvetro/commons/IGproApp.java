/* Stand-in for the host's application interface. */
package com.calvetro.commons;

public interface IGproApp {
    String UI_DIRECTORY_MENU_ID = "com.calvetro.ui.directory.menu";

    String getAppName();
    String getVersion();

    static String getIconURI(String bundleId, String path) {
        return "platform:/plugin/" + bundleId + "/" + path;
    }
}
