/*
 * Extends TriverManifest to plug this app's own implementations into the mini-app container. It
 * adds image, share, router, feedback, logger, app-load and page-load proxies, three bridge
 * extensions, and one lifecycle and crash extension. Each method starts from the superclass's
 * list, so the entries added here come after the defaults.
 */
package com.milavan.commonlibrary.miniapp;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.TriverManifest;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.alibaba.triver.point.CrashInfoPoint;
import com.alibaba.triver.point.TriverLifecyclePoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuoGuoAriverManifest extends TriverManifest {

    @Override
    public List<RVManifest.IProxyManifest> getProxies() {
        // New proxies are added straight to the list returned by super, so that list must accept
        // additions; the other two methods copy into a new ArrayList first.
        List<RVManifest.IProxyManifest> result = super.getProxies();
        // Each LazyGetter builds its implementation only when get() is called, so reading the
        // manifest constructs none of these classes.
        result.add(new RVManifest.LazyProxyManifest(IImageProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new MiniAppImageServiceImpl();
            }
        }));
        result.add(new RVManifest.LazyProxyManifest(IShareProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new MiniAppShareServiceImpl();
            }
        }));
        result.add(new RVManifest.LazyProxyManifest(IRouterProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                // Registering GuoGuoRouterProtocol under IRouterProxy sends mini-app URL opening
                // through its openURL.
                return new GuoGuoRouterProtocol();
            }
        }));
        result.add(new RVManifest.LazyProxyManifest(IFeedbackProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new GuoguoFeedBackService();
            }
        }));
        result.add(new RVManifest.LazyProxyManifest(RVLogger.Proxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new MiniAppLogger();
            }
        }));
        result.add(new RVManifest.LazyProxyManifest(IAppLoadProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new MiniAppLoadServiceImpl();
            }
        }));
        result.add(new RVManifest.LazyProxyManifest(IPageLoadProxy.class, new RVProxy.LazyGetter() {
            @Override
            public Object get() {
                return new MiniPageLoadImpl();
            }
        }));
        return result;
    }



    @Override
    public List<RVManifest.BridgeExtensionManifest> getBridgeExtensions() {
        List<RVManifest.BridgeExtensionManifest> result = new ArrayList<RVManifest.BridgeExtensionManifest>();
        result.addAll(super.getBridgeExtensions());
        // These three classes supply the cnChooseImage, cnLocation and closePop actions.
        result.add(RVManifest.BridgeExtensionManifest.make(ChosenImageBridgeExtension.class));
        result.add(RVManifest.BridgeExtensionManifest.make(CNLocationBridgeExtension.class));
        result.add(RVManifest.BridgeExtensionManifest.make(CloseGuoJiangPopExtension.class));


        return result;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        List<ExtensionMetaInfo> extensions = new ArrayList<>();
        extensions.addAll(super.getExtensions());
        // GuoGuoLifecycleExtension is registered under "ariver" for both TriverLifecyclePoint and
        // CrashInfoPoint, the two interfaces it implements.
        extensions.add(new ExtensionMetaInfo("ariver", GuoGuoLifecycleExtension.class.getName(), Arrays.asList(TriverLifecyclePoint.class.getName(), CrashInfoPoint.class.getName())));
        return extensions;
    }
}
