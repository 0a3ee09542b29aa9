/* Stand-in for the host's application object: its name and version. */
package com.calvetro.commons;

public class GRPOApplication implements IGproApp {
    @Override public String getAppName() { return "GPRO " + com.calvetro.utils.Constants.MODULE_ID; }
    @Override public String getVersion() { return "1.0.0"; }
}
