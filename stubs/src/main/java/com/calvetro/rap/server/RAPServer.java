/*
 * Stand-in for the host program that serves the web application. It starts an OSGi framework
 * (Equinox, with Felix Atomos installing and starting every bundle of the class path) and serves the
 * given RAP application configuration with Jetty:
 *   RAPServer <ApplicationConfiguration class> [port]
 * The entry points are under http://localhost:<port>/, e.g. /app.
 */
package com.calvetro.rap.server;

import java.nio.file.Files;
import java.util.Map;

import org.apache.felix.atomos.Atomos;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.rap.rwt.application.ApplicationConfiguration;
import org.eclipse.rap.rwt.engine.RWTServlet;
import org.eclipse.rap.rwt.engine.RWTServletContextListener;
import org.osgi.framework.Constants;

public class RAPServer {

    public static void main(String[] args) throws Exception {
        start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080).join();
    }

    public static Server start(String configuration, int port) throws Exception {
        Atomos.newAtomos().newFramework(Map.of(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("osgi").toString(),
                Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT)).start();
        Server server = new Server(port);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        // RWT writes its client resources here and the default servlet serves them
        context.setResourceBase(Files.createTempDirectory("rwt").toString());
        context.setInitParameter(ApplicationConfiguration.CONFIGURATION_PARAM, configuration);
        context.addEventListener(new RWTServletContextListener());
        context.addServlet(RWTServlet.class, "/app");
        context.addServlet(DefaultServlet.class, "/");
        server.setHandler(context);
        server.start();
        return server;
    }
}
