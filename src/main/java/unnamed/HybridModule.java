package unnamed;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;

/**
 * The bridge's native module base under the name the older bridge modules extend.
 */
public abstract class HybridModule extends BaseHybridModule {
}
