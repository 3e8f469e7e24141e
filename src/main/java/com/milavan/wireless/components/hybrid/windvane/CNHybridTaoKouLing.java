/*
 * Bridges a page's "createTaokouling" call to a share-password request. execute builds the request
 * from the raw JSON param, registers a listener and sends the request, then returns at once. The
 * listener answers the page later through the captured callback context. On success, the response
 * fields are copied into a map. The content text may have its short link swapped for a
 * caller-supplied target URL, and the map is wrapped in the standard success envelope. On failure
 * the page gets a bare error with no payload.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.taokouling.TaoKouLingSharepasswordAPI;
import com.milavan.wireless.taokouling.mtop.MtopTaobaoSharepasswordGenpasswordResponse;

import java.util.HashMap;
import java.util.Map;

public class CNHybridTaoKouLing extends WVApiPlugin {

    private static final String ACTION = "createTaokouling";

    @Override
    protected boolean execute(String action, final String param, final WVCallBackContext callback) {
        // Any other action returns false, reporting it as not handled by this plugin.
        if (ACTION.equals(action)) {
            final TaoKouLingSharepasswordAPI taoKouLingSharepasswordAPI = new TaoKouLingSharepasswordAPI();
            taoKouLingSharepasswordAPI.setListener(new TaoKouLingSharepasswordAPI.ISharepasswordListener() {
                @Override
                public void onSuccess(MtopTaobaoSharepasswordGenpasswordResponse data) {
                    // The original param is read again inside the callback to get the replace flag
                    // and the target URL.
                    JSONObject jsonObject=JSON.parseObject(param);

                    Map<String, Object> res = new HashMap<>();
                    res.put("password", data.password);
                    res.put("validDate", data.validDate);
                    res.put("longUrl", data.longUrl);

                    // Replacement happens only when the flag is exactly true and targetUrl is
                    // non-empty. An absent or null flag counts as false. Every occurrence of url
                    // is replaced, so content "open x.cn/ab" with url "x.cn/ab" and targetUrl
                    // "m.site/p" becomes "open m.site/p".
                    if(Boolean.TRUE.equals(jsonObject.getBoolean("replaceTaobaoShortURL"))&& !TextUtils.isEmpty(jsonObject.getString("targetUrl"))){
                        data.content=data.content.replace(data.url,jsonObject.getString("targetUrl"));
                    }

                    // content is stored after the possible rewrite, while shortUrl still carries
                    // the original url.
                    res.put("content", data.content);
                    res.put("shortUrl", data.url);
                    String result = JSON.toJSONString(
                        CNWXBaseCallBack.getCallBackOption("HY_SUCCESS", res, "", true, null)
                    );
                    callback.success(result);
                }

                @Override
                public void onFail(String result) {
                    callback.error();
                }
            });
            // The listener is registered before the request is sent. true means the action was
            // accepted, even though the answer arrives later through the listener.
            taoKouLingSharepasswordAPI.sendRequest(taoKouLingSharepasswordAPI.buildParam(param));
            return true;
        }
        return false;
    }


}
