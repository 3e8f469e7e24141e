/*
 * Interface for what a view manifest supplies: bridge extensions, extensions, proxies, and a
 * string-to-string map of embed views. Each ExtensionInfo pairs a class name with a list of filter
 * strings.
 */
package com.milavan.minisdk.temp;

import com.alibaba.ariver.integration.RVManifest;

import java.util.List;
import java.util.Map;

public interface CNViewManifest {
    List<ExtensionInfo> getBridgeExtensions();
    List<ExtensionInfo> getExtensions();
    List<RVManifest.IProxyManifest> getProxies();
    Map<String,String> getEmbedViews();

    class ExtensionInfo {
        public String        className;
        public List<String> filter;
    }

}
