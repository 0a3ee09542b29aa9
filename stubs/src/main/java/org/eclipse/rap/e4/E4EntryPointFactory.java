/* Stand-in for the RAP e4 entry point factory. */
package org.eclipse.rap.e4;

import org.eclipse.rap.rwt.application.EntryPoint;
import org.eclipse.rap.rwt.application.EntryPointFactory;

public class E4EntryPointFactory implements EntryPointFactory {
    final E4ApplicationConfig config;

    public E4EntryPointFactory(E4ApplicationConfig config) {
        this.config = config;
    }

    @Override
    public EntryPoint create() {
        return null;
    }
}
