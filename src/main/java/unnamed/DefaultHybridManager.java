package unnamed;

import com.milavan.wireless.components.bifrost.MainJsPackage;

/**
 * The hybrid manager every JS bridge gets by default: the app's main set of native modules.
 */
public class DefaultHybridManager extends MainJsPackage {
}
