// Stand-in for OSGi's org.osgi.framework.Bundle (the bundle runtime's unit of code): the members the app calls.
package org.osgi.framework;

public interface Bundle {
    String getLocation();
}
