/*
 * Manifest the bridge framework reads to learn what this module contributes. Bridge extensions
 * come back as a new, empty list and every other getter returns null, so it declares no
 * extensions, access controller, DSLs, embed views, proxies, remote controller or service beans.
 */
package com.alipay.mobile.paladin.component.export.extension;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class PldComponentApiManifest implements RVManifest {
    @Override
    public List<BridgeExtensionManifest> getBridgeExtensions() {
        // A new list is built on every call, so a caller adding to it does not change what later
        // calls return.
        List<BridgeExtensionManifest> list = new ArrayList<>();
        return list;
    }

    @Nullable
    @Override
    public AccessController getAccessController() {
        return null;
    }

    @Override
    public List<BridgeDSL> getBridgeDSLs() {
        return null;
    }

    @Nullable
    @Override
    public Map<String, EmbedViewMetaInfo> getEmbedViews() {
        return null;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        return null;
    }

    @Override
    public List<IProxyManifest> getProxies() {
        return null;
    }

    @Nullable
    @Override
    public RemoteController getRemoteController() {
        return null;
    }

    @Override
    public List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager) {
        return null;
    }
}
