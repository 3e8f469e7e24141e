/* Stand-in for the mini-app kernel's manifest type: what a module hands the kernel (its proxies,
 * bridge extensions, extensions and embedded views). A lazy proxy entry makes its proxy the first
 * time it is asked for; a bridge extension entry names its class, the API names it serves, its
 * bundle and the node type (App, Page) it is scoped to. */
package com.alibaba.ariver.integration;

import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;

import java.util.List;
import java.util.Map;

public interface RVManifest {

    List<IProxyManifest> getProxies();

    List<BridgeExtensionManifest> getBridgeExtensions();

    List<ExtensionMetaInfo> getExtensions();

    Map<String, EmbedViewMetaInfo> getEmbedViews();

    /** The module's access controller; null when it has none. */
    default com.alibaba.ariver.kernel.api.security.AccessController getAccessController() {
        return null;
    }

    /** The bridge APIs the module declares as scripts; null when none. */
    default List<com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL> getBridgeDSLs() {
        return null;
    }

    /** The module's remote controller; null when it has none. */
    default com.alibaba.ariver.kernel.api.remote.RemoteController getRemoteController() {
        return null;
    }

    /** The service beans the module registers; null when none. */
    default List<ServiceBeanManifest> getServiceBeans(com.alibaba.ariver.kernel.api.extension.ExtensionManager extensionManager) {
        return null;
    }

    /** A service bean: the interface it serves and its implementation class. */
    class ServiceBeanManifest {
        public final String interfaceName;
        public final String className;

        public ServiceBeanManifest(String interfaceName, String className) {
            this.interfaceName = interfaceName;
            this.className = className;
        }
    }

    /** One proxy the manifest registers. */
    interface IProxyManifest {
        Class<?> getProxyType();

        Object getProxy();
    }

    /** A proxy made by its getter the first time it is asked for. */
    class LazyProxyManifest implements IProxyManifest {
        private final Class<?> proxyType;
        private final RVProxy.LazyGetter<?> getter;
        private Object proxy;

        public LazyProxyManifest(Class<?> proxyType, RVProxy.LazyGetter<?> getter) {
            this.proxyType = proxyType;
            this.getter = getter;
        }

        @Override
        public Class<?> getProxyType() {
            return proxyType;
        }

        @Override
        public synchronized Object getProxy() {
            if (proxy == null && getter != null) {
                proxy = getter.get();
            }
            return proxy;
        }
    }

    /** A bridge extension: its class, the API names it serves (null: every action it declares),
     * its bundle and the node type it is scoped to. */
    class BridgeExtensionManifest {
        public final String bundleName;
        public final String className;
        public final List<String> filter;
        public final Class<? extends Node> scope;

        public BridgeExtensionManifest(String bundleName, String className, List<String> filter, Class<? extends Node> scope) {
            this.bundleName = bundleName;
            this.className = className;
            this.filter = filter;
            this.scope = scope;
        }

        public static BridgeExtensionManifest make(Class<?> extensionClass) {
            return new BridgeExtensionManifest(null, extensionClass.getName(), null, null);
        }

        public static BridgeExtensionManifest makeRaw(String bundleName, String className, List<String> filter, Class<? extends Node> scope) {
            return new BridgeExtensionManifest(bundleName, className, filter, scope);
        }
    }
}
