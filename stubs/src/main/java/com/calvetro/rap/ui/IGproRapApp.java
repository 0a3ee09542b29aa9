/* Stand-in for the host's web application interface. */
package com.calvetro.rap.ui;

import com.calvetro.commons.IGproApp;

public interface IGproRapApp extends IGproApp {
    String getServerInfo();
}
