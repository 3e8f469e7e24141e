/*
 * Sets up the Weex engine for the application. It builds an InitConfig with custom user-tracking,
 * HTTP and image adapters, initializes WXSDKEngine with it, and then registers the native modules
 * under the names scripts use to reach them.
 */
package com.milavan.android.cnweexsdk.base;

import android.app.Application;

import com.milavan.android.cnweexsdk.weex.extend.WeexImageAdapter;
import com.milavan.android.cnweexsdk.weex.modules.CNWXActionSheetModule;
import com.milavan.android.cnweexsdk.weex.modules.CNWXEventModule;
import com.milavan.android.cnweexsdk.weex.modules.CNWXHybridDailPhoneAndSMSModule;
import com.milavan.android.cnweexsdk.weex.modules.CNWXKeyValueStorageModule;
import com.milavan.android.cnweexsdk.weex.modules.CNWXLoadingModule;
import com.milavan.android.cnweexsdk.weex.modules.CNWXLocationModule;
import com.milavan.android.cnweexsdk.weex.modules.CNWXLoginModule;
import com.milavan.android.cnweexsdk.weex.modules.CNWXOpenAliPayModule;
import com.milavan.android.cnweexsdk.weex.modules.CNWXRenderModule;
import com.milavan.android.cnweexsdk.weex.modules.CNWXRequestNetWorkModule;
import com.milavan.android.cnweexsdk.weex.modules.CNWXToast;
import com.milavan.android.cnweexsdk.weex.modules.CNWXTopBarModule;
import com.milavan.android.cnweexsdk.weex.modules.WXUserTrackAdapter;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

public class CNWXInit {
    public static void initWeex(Application application) {
        InitConfig config = new InitConfig.Builder().setUtAdapter(new WXUserTrackAdapter())
                .setHttpAdapter(new CustomWXHttpAdapter()).setImgAdapter(new WeexImageAdapter()).
                        build();
        // The engine is initialized with the adapter config before any module is registered.
        WXSDKEngine.initialize(application, config);
        // All registrations share one try block. If one throws WXException, the modules after it
        // in the list are not registered, and only the stack trace is printed.
        try {
            WXSDKEngine.registerModule("CNHybridAliPay", CNWXOpenAliPayModule.class);
            WXSDKEngine.registerModule("CNHybridLoading", CNWXLoadingModule.class);
            WXSDKEngine.registerModule("CNHybridKeyValueStorage", CNWXKeyValueStorageModule.class);
            // "render" and "event" are registered without the CNHybrid prefix, so scripts call
            // them by these short names.
            WXSDKEngine.registerModule("render", CNWXRenderModule.class);
            WXSDKEngine.registerModule("event", CNWXEventModule.class);
            // CNWXTopBarModule's title is what CNWXContainerActivity reads when a render succeeds.
            WXSDKEngine.registerModule("CNHybridNavigationBar", CNWXTopBarModule.class);
            WXSDKEngine.registerModule("CNHybridNetRequest", CNWXRequestNetWorkModule.class);
            WXSDKEngine.registerModule("CNHybridLogin", CNWXLoginModule.class);
            WXSDKEngine.registerModule("CNHybridPhoneService", CNWXHybridDailPhoneAndSMSModule.class);
            WXSDKEngine.registerModule("CNHybridLocationService", CNWXLocationModule.class);
            WXSDKEngine.registerModule("CNHybridActionsheet", CNWXActionSheetModule.class);
            WXSDKEngine.registerModule("CNHybridToast", CNWXToast.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
