/* Stand-in for the RAP e4 application configuration: the model file and the lifecycle class. */
package org.eclipse.rap.e4;

public class E4ApplicationConfig {
    final String xmiURI, lifecycleURI;

    E4ApplicationConfig(String xmiURI, String lifecycleURI) {
        this.xmiURI = xmiURI;
        this.lifecycleURI = lifecycleURI;
    }

    public static E4ApplicationConfig create(String xmiURI, String lifecycleURI) {
        return new E4ApplicationConfig(xmiURI, lifecycleURI);
    }
}
