package com.milavan.wireless.mini;

import com.alibaba.ariver.integration.RVManifest;

import java.util.List;
import java.util.Map;

/**
 * What one mini-app module adds to the app's mini-app manifest: its proxies, its bridge extensions
 * and extensions (each a class and the API or point names it serves) and its embedded views (type
 * to class name). The class is named in the application's meta-data and made by reflection, so it
 * needs an accessible no-argument constructor.
 */
public interface ICNManifest {

    List<RVManifest.IProxyManifest> getProxies();

    List<BridgeExtensionConfig> getBridgeExtensions();

    List<BridgeExtensionConfig> getExtensions();

    Map<String, String> getEmbedViews();

    class BridgeExtensionConfig {
        public String className;
        public List<String> filter;
        public boolean needUa;
    }
}
