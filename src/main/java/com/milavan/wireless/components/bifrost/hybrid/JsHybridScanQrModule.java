/*
 * Opens a native code-scanner page for JavaScript callers and later hands the scan result back
 * through the bridge. scanBarCode stores the caller's callback in mCallBack and routes to the
 * scanner, passing the caller's comeFrom marker as a Bundle extra. The constructor registers the
 * module on the default EventBus, so a QrCodeResultEvent posted later reaches onEvent, which
 * answers that stored callback. destroy unregisters the module so events stop arriving after
 * teardown.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.event.QrCodeResultEvent;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class JsHybridScanQrModule extends JsHybridBaseModule {


    private static final String TAG = "JsHybridScanQrModule";
    /**
     * Holds the callback of the latest scanBarCode call, and each new call replaces it; while it
     * is still null, onEvent drops any result.
     */
    private JsCallback mCallBack;

    public static final String GG_HYBRID_SCANNER_PAGE = "GGHybridScanner";
    public static final String XINIAO_TAG = "xiniao";
    /**
     * 跳转扫码页面跳转的标记
     */
    public static final String TAG_COME_FROM = "comeFrom";


    public JsHybridScanQrModule() {
        EventBus.getDefault().register(this);
    }

    @JSAsyncHybrid
    public void scanBarCode(String param, final JsCallback callback) {
        this.mCallBack = callback;
        Bundle bundle = new Bundle();
        String comeFrom = "";
        try {
            JSONObject jsonObject = JSON.parseObject(param);
            // If the key is missing, String.valueOf turns the null into the text "null"; if
            // parsing throws, comeFrom keeps its empty default.
            comeFrom = String.valueOf(jsonObject.get(TAG_COME_FROM));

        } catch (Exception e) {
            e.printStackTrace();
            MilavanLog.e(TAG, "parse error " + e.getMessage());
        }

        bundle.putString(TAG_COME_FROM, comeFrom);
        // Routing happens even after a parse failure, so the scanner always opens with some
        // comeFrom value.
        Router.from(mContainerContext).withExtras(bundle).toUri("guoguo://go/huoyan");
    }

    public void onEvent(QrCodeResultEvent event) {
        if (mCallBack != null) {
            HashMap map = new HashMap(1);
            map.put("result", event.result);
            // The success payload has a single "result" entry, which is why the map is sized 1.
            mCallBack.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * return the name of the jsmodule
     */
    @Override
    public String moduleName() {
        return "CodeScanner";
    }

}
