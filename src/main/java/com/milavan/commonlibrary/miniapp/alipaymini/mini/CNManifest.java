/*
 * Builds the Ariver manifest by taking what the superclass returns and appending entries from
 * ICNManifest classes named in the application's meta-data. Each of the four getters follows the
 * same path: it reads the meta-data through CNMiniConfig, looks up every key in miniManifest, and
 * loads the named class by reflection. It then converts what that class returns into Ariver
 * registry types. A new ICNManifest instance is created on every getter call, so those classes
 * need a public no-argument constructor and must not rely on instance state between calls.
 * Failures are printed and skipped, so a bad entry leaves the superclass results in place.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.mini;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.AriverManifest;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.proxy.RVBridgeInterceptProxy;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.milavan.commonlibrary.miniapp.alipaymini.proxy.CNMiniRVBridgeInterceptProxy;
import com.milavan.wireless.mini.CNMiniConfig;
import com.milavan.wireless.mini.ICNManifest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CNManifest extends AriverManifest {

    /**
     * Bundle name given to every ExtensionMetaInfo built in getExtensions; getBridgeExtensions
     * uses a different literal bundle name.
     */
    private static final String BUNDLE_INTEGRATION = "mobile-cn-integration";
    /**
     * Meta-data keys read by every getter, in list order; each key's value must be the fully
     * qualified name of a class implementing ICNManifest. It is shared static state, so a key
     * added elsewhere affects all later getter calls.
     */
    static List<String> miniManifest = new ArrayList<>();

    static {
        miniManifest.add("cn_mini_manifest");
    }


    @Override
    public List<RVManifest.IProxyManifest> getProxies() {
        // Entries are appended to the list the superclass returns, so that list must accept
        // additions.
        List<RVManifest.IProxyManifest> proxies = super.getProxies();

        // Registers the bridge intercept proxy behind a lazy getter; each get() call builds a new
        // CNMiniRVBridgeInterceptProxy rather than reusing one.
        proxies.add(new RVManifest.LazyProxyManifest(
                RVBridgeInterceptProxy.class, new RVProxy.LazyGetter<RVBridgeInterceptProxy>() {
            @Override
            public RVBridgeInterceptProxy get() {
                return createBridgeInterceptProxy();
            }

            public RVBridgeInterceptProxy createBridgeInterceptProxy() {
                return new CNMiniRVBridgeInterceptProxy();
            }


        }));


        // The outer try guards the meta-data lookup: if it throws, no key is processed and only
        // the superclass proxies plus the intercept proxy are returned.
        try {
            Bundle metaData = CNMiniConfig.getInstance().getApplication().getPackageManager().getApplicationInfo(CNMiniConfig.getInstance().getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;


            for (String manifestStr : miniManifest ) {

                // Because the try is per key, one failing key is printed and the loop moves on.
                // Failures include a missing class, a class that is not an ICNManifest, one
                // without a usable no-arg constructor, or a null metaData that throws on
                // getString.
                try {
                    String manifestClassStr = metaData.getString(manifestStr);

                    // An absent or empty meta-data value means the key contributes nothing.
                    if (TextUtils.isEmpty(manifestClassStr)) {
                        continue;
                    }
                    ICNManifest CNManifest = (ICNManifest)Class.forName(manifestClassStr).newInstance();
                    List<RVManifest.IProxyManifest> proxieMenifests = CNManifest.getProxies();

                    if (proxieMenifests != null) {
                        proxies.addAll(proxieMenifests);
                    }
                } catch (Exception e) {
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
        // Each BridgeExtensionConfig from the loaded manifests becomes a raw bridge extension
        // bound to Page.class, appended after the superclass entries.
        List<RVManifest.BridgeExtensionManifest> bridgeExtensionMenifest = super.getBridgeExtensions();

        try {
            Bundle metaData = CNMiniConfig.getInstance().getApplication().getPackageManager().getApplicationInfo(CNMiniConfig.getInstance().getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;

            for (String manifestStr : miniManifest ) {

                try {

                    String manifestClassStr = metaData.getString(manifestStr);

                    if (TextUtils.isEmpty(manifestClassStr)) {
                        continue;
                    }
                    ICNManifest CNMenifest = (ICNManifest)Class.forName(manifestClassStr).newInstance();

                    List<ICNManifest.BridgeExtensionConfig> bridgeExtensionModels = CNMenifest.getBridgeExtensions();

                    if (bridgeExtensionModels != null) {
                        for (ICNManifest.BridgeExtensionConfig bridgeExtensionModel : bridgeExtensionModels) {
                            bridgeExtensionMenifest.add(RVManifest.BridgeExtensionManifest.makeRaw(
                                    "mobile-nebulainside", bridgeExtensionModel.className,
                                    bridgeExtensionModel.filter, Page.class));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bridgeExtensionMenifest;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        System.out.println("==============================getExtensions");

        // The loaded manifest's getExtensions also yields BridgeExtensionConfig values; here each
        // becomes an ExtensionMetaInfo under BUNDLE_INTEGRATION bound to App.class instead of
        // Page.class.
        List<ExtensionMetaInfo> extensions = super.getExtensions();

        try {
            Bundle metaData = CNMiniConfig.getInstance().getApplication().getPackageManager().getApplicationInfo(CNMiniConfig.getInstance().getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;


            for (String manifestStr : miniManifest ) {

                try {

                    String manifestClassStr = metaData.getString(manifestStr);

                    if (TextUtils.isEmpty(manifestClassStr)) {
                        continue;
                    }
                    ICNManifest CNMenifest = (ICNManifest)Class.forName(manifestClassStr).newInstance();

                    List<ICNManifest.BridgeExtensionConfig> extensionModels = CNMenifest.getExtensions();

                    if (extensionModels != null) {
                        for (ICNManifest.BridgeExtensionConfig extensionModel : extensionModels) {
                            extensions.add(
                                    new ExtensionMetaInfo(BUNDLE_INTEGRATION,
                                            extensionModel.className,
                                            extensionModel.filter, App.class));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return extensions;

    }

    @Override
    public Map<String, EmbedViewMetaInfo> getEmbedViews() {
        System.out.println("=====================MiniAppManifest:getEmbedViews");
        Map<String, EmbedViewMetaInfo> embedViews = super.getEmbedViews();

        // The superclass result may be null here, so a new HashMap keeps the later put calls
        // valid.
        if (embedViews == null) {
            embedViews = new HashMap<>();
        }
        try {
            Bundle metaData = CNMiniConfig.getInstance().getApplication().getPackageManager().getApplicationInfo(CNMiniConfig.getInstance().getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;

            for (String manifestStr : miniManifest ) {

                try {

                    String manifestClassStr = metaData.getString(manifestStr);

                    if (TextUtils.isEmpty(manifestClassStr)) {
                        continue;
                    }
                    ICNManifest CNMenifest = (ICNManifest)Class.forName(manifestClassStr).newInstance();

                    Map<String, String> embedViewsMap  = CNMenifest.getEmbedViews();
                    if (embedViewsMap != null) {
                        Iterator<Map.Entry<String, String>> iterator = embedViewsMap.entrySet().iterator();

                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();

                            String key = entry.getKey();
                            String value = entry.getValue();

                            // put replaces existing entries, so a key already registered by the
                            // superclass or an earlier manifest is overwritten. For example, if
                            // both the superclass and the loaded manifest map "map", only the
                            // manifest's class name remains.
                            embedViews.put(key, new EmbedViewMetaInfo("", value));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return embedViews;
    }


}
