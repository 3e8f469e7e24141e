/*
 * Gives the mini-app container its setup. It supplies a list of services, each registered under
 * the interface it implements and built through a getter, and a list of bridge extension records
 * that map an extension class to the API names in its filter. getProxies wraps each implementation
 * in a LazyProxyManifest, so the object is not built when the list is built, only when its
 * getter's get() runs. getBridgeExtensions builds plain BridgeExtensionConfig records, naming each
 * class by its fully qualified name as a string. Both lists are built afresh on each call and no
 * state is kept between calls; embedded views and generic extensions come back as null.
 */
package com.milavan.commonlibrary.miniapp.alipaymini;

import android.support.annotation.Nullable;

import com.alibaba.ariver.app.api.permission.RVNativePermissionRequestManager;
import com.alibaba.ariver.app.api.permission.RVNativePermissionRequestProxy;
import com.alibaba.ariver.app.api.service.TinyAppInnerProxy;
import com.alibaba.ariver.app.api.ui.RVViewFactory;
import com.alibaba.ariver.app.proxy.RVAppFactory;
import com.alibaba.ariver.app.proxy.RVPageFactory;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.log.AppLoggerProxy;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alipay.mobile.nebulax.resource.api.NXResourceNetworkProxy;
import com.milavan.commonlibrary.miniapp.alipaymini.app.CNMiniAppFactory;
import com.milavan.commonlibrary.miniapp.alipaymini.app.CNMiniPageFactory;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.Add2HomeExtension;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.CNAccountExtension;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.CNBuryDataExtension;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.CNDeviceExtension;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.CNGetAppVersionExtension;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.CNGetEnvironmentExtension;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.CNLocationBridgeExtension;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.CNLoginAuthExtension;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.CNMtopExtension;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.CNNavigatorOutsideExtension;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.CNShareExtension;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.ChosenImageBridgeExtension;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.CloseGuoJiangPopExtension;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.GetUserInfoExtension;
import com.milavan.commonlibrary.miniapp.alipaymini.proxy.CNLoggerProxy;
import com.milavan.commonlibrary.miniapp.alipaymini.proxy.CNResourseNetworkProxy;
import com.milavan.commonlibrary.miniapp.alipaymini.proxy.CNTinyAppInnerProxyImpl;
import com.milavan.commonlibrary.miniapp.alipaymini.view.CNMpaasViewFactory;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.proxy.AuthenticationProxyImpl;
import com.milavan.wireless.mini.ICNManifest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 配置类
 */

public class CNManiFestImpl implements ICNManifest {
    private static final String BUNDLE_INTEGRATION = "mobile-integration";


    /**
     * Builds eight manifest entries, one per interface, in a fixed order. Nothing is built up
     * front: each entry holds only the interface class and a getter, and each call to a getter's
     * get() builds a new object.
     */
    @Override
    public List<RVManifest.IProxyManifest> getProxies() {
        List<RVManifest.IProxyManifest> proxyList = new ArrayList<>();
        // The key is AppLoggerProxy.class, so this entry supplies the logger under that interface.
        // The anonymous getter is the only place that knows the concrete class.
        RVManifest.LazyProxyManifest loggerProxy = new RVManifest.LazyProxyManifest(AppLoggerProxy.class, new RVProxy.LazyGetter() {
            @Nullable
            @Override
            public Object get() {
                // get() has to return Object, so it hands off to a helper with a typed return.
                // That lets the compiler check that CNLoggerProxy really is an AppLoggerProxy,
                // which an untyped return would not.
                return createLoggerProxy();
            }

            @Nullable
            public AppLoggerProxy createLoggerProxy() {
                return new CNLoggerProxy();
            }
        });
        proxyList.add(loggerProxy);

        // Same pattern, keyed by TinyAppInnerProxy. The helper's return type ties
        // CNTinyAppInnerProxyImpl to that interface at compile time.
        RVManifest.LazyProxyManifest innerProxyImpl = new RVManifest.LazyProxyManifest(TinyAppInnerProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return createTinyAppInnerProxy();
            }

            public TinyAppInnerProxy createTinyAppInnerProxy() {
                return new CNTinyAppInnerProxyImpl();
            }
        });
        proxyList.add(innerProxyImpl);

        // Registers the view factory under RVViewFactory, backed by CNMpaasViewFactory.
        RVManifest.LazyProxyManifest viewFactory = new RVManifest.LazyProxyManifest(RVViewFactory.class, new RVProxy.LazyGetter() {
            @Nullable
            @Override
            public Object get() {
                return createViewFactory();
            }

            @Nullable
            public RVViewFactory createViewFactory() {
                return new CNMpaasViewFactory();
            }
        });
        proxyList.add(viewFactory);

        // Registers the resource network proxy under NXResourceNetworkProxy. This interface comes
        // from the nebulax resource package, not the ariver ones used by the other entries.
        RVManifest.LazyProxyManifest networkProvider = new RVManifest.LazyProxyManifest(NXResourceNetworkProxy.class, new RVProxy.LazyGetter() {
            @Nullable
            @Override
            public Object get() {
                return createResourceNetworkProxy();
            }

            @Nullable
            public NXResourceNetworkProxy createResourceNetworkProxy() {
                return new CNResourseNetworkProxy();
            }
        });
        proxyList.add(networkProvider);

        // The page and app factories come next, backed by this package's own CNMiniPageFactory and
        // CNMiniAppFactory.
        RVManifest.LazyProxyManifest pageFactory = new RVManifest.LazyProxyManifest(RVPageFactory.class, new RVProxy.LazyGetter() {
            @Nullable
            @Override
            public Object get() {
                return createPageFactory();
            }

            @Nullable
            public RVPageFactory createPageFactory() {
                return new CNMiniPageFactory();
            }
        });
        proxyList.add(pageFactory);

        RVManifest.LazyProxyManifest appFactory = new RVManifest.LazyProxyManifest(RVAppFactory.class, new RVProxy.LazyGetter() {
            @Nullable
            @Override
            public Object get() {
                return createAppFactory();
            }

            @Nullable
            public RVAppFactory createAppFactory() {
                return new CNMiniAppFactory();
            }
        });
        proxyList.add(appFactory);

        // Its implementation, AuthenticationProxyImpl, is imported from the init scheduler
        // package, unlike the entries above, whose classes are in this module.
        RVManifest.LazyProxyManifest authProvider = new RVManifest.LazyProxyManifest(AuthenticationProxy.class, new RVProxy.LazyGetter() {
            @Nullable
            @Override
            public Object get() {
                return createAuthenticationProxy();
            }

            @Nullable
            public AuthenticationProxy createAuthenticationProxy() {
                return new AuthenticationProxyImpl();
            }
        });
        proxyList.add(authProvider);

        // This last entry builds the library's own RVNativePermissionRequestManager, not a custom
        // class. It is listed so the interface still gets an object through this manifest.
        RVManifest.LazyProxyManifest permissionRequleManager = new RVManifest.LazyProxyManifest(RVNativePermissionRequestProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return createPermissionRequestProxy();
            }

            public RVNativePermissionRequestProxy createPermissionRequestProxy() {
                return new RVNativePermissionRequestManager();
            }
        });
        proxyList.add(permissionRequleManager);

        // The list holds entries in the order they were added: logger, inner proxy, view factory,
        // network, page factory, app factory, authentication, permission.
        return proxyList;
    }

    /**
     * Builds fourteen records by hand, one per extension class. Each gets the class name as a
     * string plus a filter of API names, which come to seventeen in total.
     */
    @Override
    public List<ICNManifest.BridgeExtensionConfig> getBridgeExtensions() {
        // The element type is the nested BridgeExtensionConfig, which is the same type as the
        // ICNManifest.BridgeExtensionConfig in the return type.
        List<BridgeExtensionConfig> extensionConfigList = new ArrayList<>();
        BridgeExtensionConfig mapAppExtensionConfig = new BridgeExtensionConfig();
        // The class is stored as getName(), so it is referenced by string. Renaming or moving the
        // class still updates this value, because it comes from the class literal.
        mapAppExtensionConfig.className = CNLocationBridgeExtension.class.getName();
        // Each record gets its own new filter list before add is called on it. Records never share
        // a list, so adding a name to one cannot change another.
        mapAppExtensionConfig.filter = new ArrayList<>();
        mapAppExtensionConfig.filter.add("cnLocation");
        extensionConfigList.add(mapAppExtensionConfig);

        BridgeExtensionConfig chooseImageConfig = new BridgeExtensionConfig();
        chooseImageConfig.className = ChosenImageBridgeExtension.class.getName();
        chooseImageConfig.filter = new ArrayList<>();
        chooseImageConfig.filter.add("cnChooseImage");
        extensionConfigList.add(chooseImageConfig);

        BridgeExtensionConfig shareTinyAppConfig = new BridgeExtensionConfig();
        shareTinyAppConfig.className = CNShareExtension.class.getName();
        shareTinyAppConfig.filter = new ArrayList<>();
        shareTinyAppConfig.filter.add("shareTinyAppMsg");
        extensionConfigList.add(shareTinyAppConfig);

        BridgeExtensionConfig mtopExtensionConfig = new BridgeExtensionConfig();
        mtopExtensionConfig.className = CNMtopExtension.class.getName();
        // needUa is set only on the mtop record; every other record leaves the field at its
        // default. Here the filter has the single name "mtop".
        mtopExtensionConfig.needUa = true;
        mtopExtensionConfig.filter = new ArrayList<>();
        mtopExtensionConfig.filter.add("mtop");
        extensionConfigList.add(mtopExtensionConfig);

        BridgeExtensionConfig navigatorOutsideConfig = new BridgeExtensionConfig();
        navigatorOutsideConfig.className = CNNavigatorOutsideExtension.class.getName();
        navigatorOutsideConfig.filter = new ArrayList<>();
        navigatorOutsideConfig.filter.add("navigateToOutside");
        extensionConfigList.add(navigatorOutsideConfig);

        // The record's variable name and its filter name "closePop" don't match the class name
        // CloseGuoJiangPopExtension. The class literal on the next line is what decides which
        // class is recorded.
        BridgeExtensionConfig closePopupConfig = new BridgeExtensionConfig();
        closePopupConfig.className = CloseGuoJiangPopExtension.class.getName();
        closePopupConfig.filter = new ArrayList<>();
        closePopupConfig.filter.add("closePop");
        extensionConfigList.add(closePopupConfig);

        BridgeExtensionConfig authExtensionConfig = new BridgeExtensionConfig();
        authExtensionConfig.className = CNLoginAuthExtension.class.getName();
        authExtensionConfig.filter = new ArrayList<>();
        authExtensionConfig.filter.add("cnggGetAuthInfo");
        extensionConfigList.add(authExtensionConfig);

        BridgeExtensionConfig buryDataExtension = new BridgeExtensionConfig();
        buryDataExtension.className = CNBuryDataExtension.class.getName();
        buryDataExtension.filter = new ArrayList<>();
        buryDataExtension.filter.add("cnggBuryPackage");
        extensionConfigList.add(buryDataExtension);

        BridgeExtensionConfig getToolEnvironment = new BridgeExtensionConfig();
        getToolEnvironment.className = CNGetEnvironmentExtension.class.getName();
        getToolEnvironment.filter = new ArrayList<>();
        getToolEnvironment.filter.add("cnggGetEnvironment");
        extensionConfigList.add(getToolEnvironment);

        // The "showBottomLayer" name is tied to Add2HomeExtension. A reader cannot tell the class
        // from the API name alone, so keep the two lines together when editing.
        BridgeExtensionConfig add2HomeExtension = new BridgeExtensionConfig();
        add2HomeExtension.className = Add2HomeExtension.class.getName();
        add2HomeExtension.filter = new ArrayList<>();
        add2HomeExtension.filter.add("showBottomLayer");
        extensionConfigList.add(add2HomeExtension);

        BridgeExtensionConfig getVersionExtension = new BridgeExtensionConfig();
        getVersionExtension.className = CNGetAppVersionExtension.class.getName();
        getVersionExtension.filter = new ArrayList<>();
        getVersionExtension.filter.add("cnggGetAppVersion");
        extensionConfigList.add(getVersionExtension);

        // The account record is the only one with several names. Its filter holds four entries,
        // "isSupportCNAccount", "authorize", "bindTaobao" and "isBindTaobao", all tied to
        // CNAccountExtension.
        BridgeExtensionConfig accountExtension = new BridgeExtensionConfig();
        accountExtension.className = CNAccountExtension.class.getName();
        accountExtension.filter = new ArrayList<>();
        accountExtension.filter.add("isSupportCNAccount");
        accountExtension.filter.add("authorize");
        accountExtension.filter.add("bindTaobao");
        accountExtension.filter.add("isBindTaobao");

        // The record is added only after all four names are in its filter. Because the list holds
        // a reference to the same record, names added later would still appear in it.
        extensionConfigList.add(accountExtension);

        BridgeExtensionConfig deviceExtension = new BridgeExtensionConfig();
        deviceExtension.className = CNDeviceExtension.class.getName();
        deviceExtension.filter = new ArrayList<>();
        deviceExtension.filter.add("getDeviceID");
        extensionConfigList.add(deviceExtension);

        // getUserInfo goes to GetUserInfoExtension, the last record in the list.
        BridgeExtensionConfig getUserInfoExtension = new BridgeExtensionConfig();
        getUserInfoExtension.className = GetUserInfoExtension.class.getName();
        getUserInfoExtension.filter = new ArrayList<>();
        getUserInfoExtension.filter.add("getUserInfo");
        extensionConfigList.add(getUserInfoExtension);

        // The list holds fourteen records in the order added, from the location extension first to
        // the user-info extension last.
        return extensionConfigList;
    }

    /**
     * Returns null, not an empty map, so callers must check for null before reading embedded views
     * from it.
     */
    @Override
    public Map<String, String> getEmbedViews() {
        return null;
    }

    /**
     * Also returns null, not an empty list. Generic extensions get nothing from this manifest; all
     * bridge wiring is in getBridgeExtensions.
     */
    @Override
    public List<BridgeExtensionConfig> getExtensions() {
        return null;
    }
}
