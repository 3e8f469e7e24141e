/*
 * Extends the base container manifest with this SDK's proxies, bridge extensions, lifecycle
 * extensions and embedded views. Besides fixed entries, each of the four getters reads the host
 * app's application meta-data and looks up a class name under every key in miniManifest. It
 * instantiates that class as a CNViewManifest and merges what it declares. A key that is absent
 * adds nothing, so an optional module is plugged in by one meta-data entry. Errors are caught per
 * key, so one broken module does not stop the rest, and each getter creates its own CNViewManifest
 * instances.
 */
package com.milavan.minisdk.extension;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.AriverManifest;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.permission.RVNativePermissionRequestProxy;
import com.alibaba.ariver.app.api.point.activity.ActivityResultPoint;
import com.alibaba.ariver.app.api.service.TinyAppInnerProxy;
import com.alibaba.ariver.app.api.ui.RVViewFactory;
import com.alibaba.ariver.engine.api.point.PageBackInterceptPoint;
import com.alibaba.ariver.engine.api.proxy.RVBridgeInterceptProxy;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alipay.mobile.nebulax.resource.api.NXResourceNetworkProxy;
import com.milavan.minisdk.MiniSdkManager;
import com.milavan.minisdk.proxy.CustomResourceNetworkProxyImpl;
import com.milavan.minisdk.proxy.MiniRVBridgeInterceptProxy;
import com.milavan.minisdk.proxy.RVNativePermissionRequestProxyImpl;
import com.milavan.minisdk.proxy.TinyAppInnerProxyImpl;
import com.milavan.minisdk.temp.CNViewManifest;
import com.milavan.minisdk.titlebar.CNMpaasViewFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiniAppManifest extends AriverManifest {

    private final static String BUNDLE_INTEGRATION = "mobile-cn-integration";

    /**
     * Meta-data keys read in this order, which decides where each module's entries land in the
     * merged lists and which embedded view wins on a name clash. The list is static and mutable,
     * so it is shared by all instances.
     */
    static List<String> miniManifest = new ArrayList<>();

    static {
        miniManifest.add("sto_mini_manifest");
        miniManifest.add("dp_mini_manifest");
        miniManifest.add("he_mini_manifest");
        miniManifest.add("cn_mini_manifest");
        miniManifest.add("he_scanner_mini_manifest");
        miniManifest.add("hybridx_mini_manifest");
    }

    @Override
    public List<RVManifest.IProxyManifest> getProxies() {
        // The list from the base class is appended to in place, so it has to be mutable; the SDK's
        // proxies are added after the base ones.
        List<RVManifest.IProxyManifest> proxies =  super.getProxies();
        // Each proxy is registered as a LazyGetter whose get() constructs the implementation, so
        // no implementation is built while the manifest is read.
        proxies.add(new LazyProxyManifest(TinyAppInnerProxy.class, new RVProxy.LazyGetter<TinyAppInnerProxy>() {
            @Override
            public TinyAppInnerProxy get() {
                return createTinyAppInnerProxy();
            }

            public TinyAppInnerProxy createTinyAppInnerProxy() {
                return new TinyAppInnerProxyImpl();
            }
        }));

        proxies.add(new LazyProxyManifest(RVBridgeInterceptProxy.class, new RVProxy.LazyGetter<RVBridgeInterceptProxy>() {
            @Override
            public RVBridgeInterceptProxy get() {
                return createRVBridgeInterceptProxy();
            }

            public RVBridgeInterceptProxy createRVBridgeInterceptProxy() {
                return new MiniRVBridgeInterceptProxy();
            }
        }));

        proxies.add(new LazyProxyManifest(RVNativePermissionRequestProxy.class, new RVProxy.LazyGetter<RVNativePermissionRequestProxy>() {
            @Override
            public RVNativePermissionRequestProxy get() {
                return createRVNativePermissionRequestProxy();
            }

            public RVNativePermissionRequestProxy createRVNativePermissionRequestProxy() {
                return new RVNativePermissionRequestProxyImpl();
            }
        }));

        proxies.add(new LazyProxyManifest(RVViewFactory.class, new RVProxy.LazyGetter<RVViewFactory>() {
            @Override
            public RVViewFactory get() {
                return createRVViewFactory();
            }

            public RVViewFactory createRVViewFactory() {
                return new CNMpaasViewFactory();
            }
        }));
        //替换网络请求
        proxies.add(new LazyProxyManifest(NXResourceNetworkProxy.class, new RVProxy.LazyGetter<NXResourceNetworkProxy>() {
            @Override
            public NXResourceNetworkProxy get() {
                return createNXResourceNetworkProxy();
            }

            public NXResourceNetworkProxy createNXResourceNetworkProxy() {
                return new CustomResourceNetworkProxyImpl();
            }
        }));
        //解析组件proxy
        try {
            // metaData is null when the app declares none. bundle.getString then throws inside the
            // inner try for every key and is caught there, leaving only the fixed proxies above.
            Bundle bundle = MiniSdkManager.getInstance().getApplication().getPackageManager().getApplicationInfo(MiniSdkManager.getInstance().getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;
            for (String manifest: miniManifest) {
                try {
                    String className = bundle.getString(manifest);
                    if(!TextUtils.isEmpty(className)){
                        // Class.forName and newInstance need the named class to exist, have a
                        // public no-argument constructor and implement CNViewManifest; otherwise
                        // this key is skipped with a printed stack trace.
                        CNViewManifest cnViewManifest = (CNViewManifest)Class.forName(className).newInstance();
                        List<RVManifest.IProxyManifest> cnViewProxy = cnViewManifest.getProxies();
                        if(cnViewProxy != null){
                            proxies.addAll(cnViewProxy);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return proxies;
    }

    @Override
    public List<RVManifest.BridgeExtensionManifest> getBridgeExtensions() {
        System.out.println("=====================MiniAppManifest:getBridgeExtensions");
        // Bridge entries end up in a fixed order: LinkBridgeExtension for sendLink, then each
        // module's bridges, then TempBridgeExtension for dp last.
        List<RVManifest.BridgeExtensionManifest> bridgeExtensionManifests = super.getBridgeExtensions();
        //原生link能力
        bridgeExtensionManifests.add(RVManifest.BridgeExtensionManifest.makeRaw("mobile-nebulainside", LinkBridgeExtension.class.getName(), Arrays.asList("sendLink"), Page.class));

        //h5容器接入inside
        try {
            Bundle bundle = MiniSdkManager.getInstance().getApplication().getPackageManager().getApplicationInfo(MiniSdkManager.getInstance().getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;
            for (String manifest: miniManifest) {
                try {
                    String className = bundle.getString(manifest);
                    if(!TextUtils.isEmpty(className)){
                        CNViewManifest cnViewManifest = (CNViewManifest)Class.forName(className).newInstance();
                        List<CNViewManifest.ExtensionEntry> cnViewBridges = cnViewManifest.getBridgeExtensions();
                        if(cnViewBridges != null){
                            for (CNViewManifest.ExtensionEntry bridge:cnViewBridges) {
                                // Each module bridge is bound at Page scope under the same bundle
                                // name as the SDK's own bridges, with the module's class name and
                                // action filter used as given.
                                bridgeExtensionManifests.add(RVManifest.BridgeExtensionManifest.makeRaw("mobile-nebulainside",bridge.className, bridge.filter, Page.class));
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // dp is registered after all module bridges; TempBridgeExtension hands it to the plugins
        // in MiniPluginRegistry.
        bridgeExtensionManifests.add(RVManifest.BridgeExtensionManifest.makeRaw("mobile-nebulainside", TempBridgeExtension.class.getName(), Arrays.asList("dp"), Page.class));
        return bridgeExtensionManifests;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        System.out.println("==============================getExtensions");
        List<ExtensionMetaInfo> extensionMetaInfos = super.getExtensions();
        // Registered at App scope under the activity-result and page-back point names, which is
        // how activity results reach the SDK's LifeCyclePoint listener.
        extensionMetaInfos.add(new ExtensionMetaInfo("mobile-cn-integration", CNInsidePageLifeCycleExtension.class.getName(), Arrays.asList(ActivityResultPoint.class.getName(), PageBackInterceptPoint.class.getName()), App.class));

        //h5容器接入inside
        try {
            Bundle bundle = MiniSdkManager.getInstance().getApplication().getPackageManager().getApplicationInfo(MiniSdkManager.getInstance().getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;
            for (String manifest: miniManifest) {
                try {
                    String className = bundle.getString(manifest);
                    if(!TextUtils.isEmpty(className)){
                        CNViewManifest cnViewManifest = (CNViewManifest)Class.forName(className).newInstance();
                        List<CNViewManifest.ExtensionEntry> cnViewExtensions = cnViewManifest.getExtensions();
                        if(cnViewExtensions != null){
                            for (CNViewManifest.ExtensionEntry extensions:cnViewExtensions) {
                                // Module extensions share the mobile-cn-integration bundle name
                                // and App scope with the SDK's own lifecycle extension.
                                extensionMetaInfos.add(new ExtensionMetaInfo("mobile-cn-integration",extensions.className, extensions.filter, App.class));
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extensionMetaInfos;
    }

    @Override
    public Map<String, EmbedViewMetaInfo> getEmbedViews() {
        System.out.println("=====================MiniAppManifest:getEmbedViews");
        Map<String, EmbedViewMetaInfo> embedViewMetaInfoMap = super.getEmbedViews();
        // Falls back to a new map when the base class returns null, because entries are put into
        // this map below.
        if(embedViewMetaInfoMap == null){
            embedViewMetaInfoMap = new HashMap<String, EmbedViewMetaInfo>();
        }
        //h5容器接入inside
        try {
            Bundle bundle = MiniSdkManager.getInstance().getApplication().getPackageManager().getApplicationInfo(MiniSdkManager.getInstance().getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;
            for (String manifest: miniManifest) {
                try {
                    String className = bundle.getString(manifest);
                    if(!TextUtils.isEmpty(className)){
                        CNViewManifest cnViewManifest = (CNViewManifest)Class.forName(className).newInstance();
                        Map<String,String> embedMetas = cnViewManifest.getEmbedViews();
                        if(embedMetas != null){
                            for (Map.Entry<String,String> entry : embedMetas.entrySet()) {
                                String viewName = entry.getKey();
                                String classname = entry.getValue();
                                // Keys are view names, so a later module that declares the same
                                // name replaces an earlier one. If both he_mini_manifest and
                                // cn_mini_manifest declare "map", the cn_mini_manifest class wins.
                                // Every entry is built with an empty first argument.
                                embedViewMetaInfoMap.put(viewName,new EmbedViewMetaInfo("",classname));
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return embedViewMetaInfoMap;
    }
}
