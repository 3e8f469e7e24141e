package unnamed;

import com.milavan.wireless.components.hybrid.api.HybridConfigCenterApi;

/**
 * The config service that the mini-app container asks for its switch groups: the app's hybrid
 * config center.
 */
public class ConfigService extends HybridConfigCenterApi {
}
