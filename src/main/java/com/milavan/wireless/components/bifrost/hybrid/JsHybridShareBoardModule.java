/*
 * Shows a native share board for JavaScript callers and reports each share choice back as an
 * event. share detaches any previous ShareHybrid's listener, builds a new board from the parsed
 * GGShareBoardModel and answers the call at once. The later outcome does not go through that
 * callback; returnShareResult sends it as a CNHybridGGShareBoardShareResult event, the name
 * declared on the annotation. destroy detaches the current listener so no result is sent after
 * teardown.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.adapter.share.listener.ShareResultWithNameListener;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.GGShareBoardModel;
import com.milavan.wireless.components.share.ShareHybrid;
import com.milavan.wireless.components.share.data.ShareMapTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class JsHybridShareBoardModule extends JsHybridBaseModule {


    private ShareHybrid mShareHybrid;
    @JSAsyncHybrid(supportEventNames = "CNHybridGGShareBoardShareResult")
    public void share(String param,final JsCallback callback) {
        try {
            // Detaching the old listener first means a board from an earlier call can no longer
            // send results once it has been replaced.
            if (mShareHybrid != null) {
                mShareHybrid.removeShareResultWithNameListener();
            }
            mShareHybrid = new ShareHybrid();
            GGShareBoardModel model = JSON.parseObject(param, GGShareBoardModel.class);
            // A parse failure, a null model or a container context that is not an Activity all
            // throw here, and the catch answers with a parameter-exception response.
            mShareHybrid.shareHybridItems((Activity) mContainerContext,model.shareData,model.title,model.message);
            mShareHybrid.registerShareResultWithNameListener(new ShareResultWithNameListener() {
                @Override
                public void click(boolean isSuccess, ShareType shareType, String shareWayNameStr) {

                    String shareWayName = shareWayNameStr;
                    // For the Customer type the window is closed here and the name supplied by the
                    // listener is kept; every other type gets its name from ShareMapTypeEnum.
                    if (shareType == ShareType.Customer) {
                        mShareHybrid.dismissShareWindow();
                    }else {
                        shareWayName = ShareMapTypeEnum.getNameByShareType(shareType);
                    }
                    returnShareResult(isSuccess,shareWayName,callback);
                }
            });
            // This success only means the board was shown; the user's choice arrives later through
            // the listener.
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    /**
     * Packs the listener's flag under "is_cancel" and the way name under "share_way_name" into a
     * success response, then sends it to JavaScript as an event rather than as a callback reply.
     */
    private void returnShareResult(boolean result, String shareTypeName,JsCallback callback) {
        Map map = new HashMap();
        map.put("is_cancel", result);
        map.put("share_way_name", shareTypeName);
        sendEventToJs("CNHybridGGShareBoardShareResult", ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));

    }

    @Override
    public void destroy() {
        super.destroy();
        if (mShareHybrid != null) {
            mShareHybrid.removeShareResultWithNameListener();
        }
    }

    /**
     * return the name of the jsmodule
     */
    @Override
    public String moduleName() {
        return "ShareBoard";
    }
}
