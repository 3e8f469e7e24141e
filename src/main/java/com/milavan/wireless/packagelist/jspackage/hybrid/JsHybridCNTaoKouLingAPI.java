/*
 * Passes an asynchronous page request for a share password to TaoKouLingSharepasswordAPI and
 * reports the outcome through the page's callback. createTaokouling registers a listener on a
 * fresh API object and then sends the request built from the same arg, so the listener is set
 * before the request goes out. The success path parses arg again to decide whether to rewrite the
 * returned content.
 */
package com.milavan.wireless.packagelist.jspackage.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridBaseModule;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.taokouling.TaoKouLingSharepasswordAPI;
import com.milavan.wireless.taokouling.mtop.MtopTaobaoSharepasswordGenpasswordResponse;

import java.util.HashMap;
import java.util.Map;

public class JsHybridCNTaoKouLingAPI extends JsHybridBaseModule {
    /**
     * Creates a share password; if arg sets replaceTaobaoShortURL and targetUrl,
     * the short url in the returned content is replaced by targetUrl.
     * The callback gets password, validDate, longUrl, content and shortUrl.
     */
    @JSAsyncHybrid
    public void createTaokouling(final String arg, final JsCallback jsCallback) {
        TaoKouLingSharepasswordAPI proxy = new TaoKouLingSharepasswordAPI();

        proxy.setListener(new TaoKouLingSharepasswordAPI.ISharepasswordListener() {
            @Override
            public void onSuccess(MtopTaobaoSharepasswordGenpasswordResponse taoKouLingShareResult) {

                com.alibaba.fastjson.JSONObject object = JSON.parseObject(arg);

                Map data = new HashMap();
                data.put("password", taoKouLingShareResult.password);
                data.put("validDate", taoKouLingShareResult.validDate);
                data.put("longUrl", taoKouLingShareResult.longUrl);
                // Both conditions must hold: replaceTaobaoShortURL must be true (absent counts as
                // false with getBooleanValue) and targetUrl must be non-empty. Then every
                // occurrence of the response url inside content is replaced, and the response
                // object's field is changed in place. For example, content "see s.x/ab" with url
                // "s.x/ab" and targetUrl "t.y" becomes "see t.y". shortUrl still carries the
                // original url.
                if (object.getBooleanValue("replaceTaobaoShortURL") && !TextUtils.isEmpty(object.getString("targetUrl"))) {
                    taoKouLingShareResult.content = taoKouLingShareResult.content.replace(taoKouLingShareResult.url, object.getString("targetUrl"));
                }
                data.put("content", taoKouLingShareResult.content);
                data.put("shortUrl", taoKouLingShareResult.url);
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));
            }

            @Override
            public void onFail(String errorMsg) {
                // Failure sends no data and no response code to the page, and errorMsg is not
                // forwarded.
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, null));
            }
        });
        proxy.sendRequest(proxy.buildParam(arg));
    }

    @Override
    public String moduleName() {
        return "CNHybridTaoKouLing";
    }
}
