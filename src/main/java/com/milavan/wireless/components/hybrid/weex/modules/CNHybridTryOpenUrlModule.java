/*
 * Parses a try-open-URL request with the base module's parseParamToModel and hands it, along with
 * the context, to HybridTryOpenUrlApi, without sending any result back to script.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import com.milavan.wireless.components.hybrid.HybridTryOpenUrlModule;
import com.milavan.wireless.components.hybrid.api.HybridTryOpenUrlApi;
import com.milavan.wireless.components.hybrid.model.TryOpenUrlModel;
import com.taobao.weex.common.WXModuleAnno;

public class CNHybridTryOpenUrlModule extends WXHybridBaseModule implements HybridTryOpenUrlModule {

    private static final String TAG = CNHybridTryOpenUrlModule.class.getCanonicalName();

    private HybridTryOpenUrlApi mApi;

    public CNHybridTryOpenUrlModule(){
        mApi = new HybridTryOpenUrlApi();
    }

    @WXModuleAnno
    public void tryOpenURL(String param, String appIOSUniversalLink, String appAndroidUrl) {
        try {
            TryOpenUrlModel model = parseParamToModel(param, TryOpenUrlModel.class);
            // Any exception is swallowed and no callback exists, so script learns nothing of the
            // outcome.
            mApi.tryOpenUrl(model, mWXSDKInstance.getContext());
        } catch (Exception e) {
        }
    }

}
