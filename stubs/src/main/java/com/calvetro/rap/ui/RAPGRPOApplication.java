/* Stand-in for the host's web application object. */
package com.calvetro.rap.ui;

import com.calvetro.commons.GRPOApplication;

public class RAPGRPOApplication extends GRPOApplication implements IGproRapApp {
    @Override
    public String getServerInfo() { return "localhost"; }
}
