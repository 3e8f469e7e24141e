/*
 * Lets a web page start a scan session from the photo album and receive the result.
 * selectAlbumAndScan creates a ScanManager on the host FragmentActivity and limits it to one
 * selection. It turns off the jump to a detail screen, then replies with the mail number and any
 * extras from the scan callback. Unlike the other modules here, it extends BaseHybridModule
 * directly.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.support.v4.app.FragmentActivity;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.ocr.ScanManager;
import com.milavan.wireless.ocr.manager.task.ScanResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 调用 ScanManager 对外的api
 */
public class JsHybridPackageScanModule extends BaseHybridModule {

    private String TAG = "JsHybridPackageScanModule";

    /**
     *   path： selectAlbumAndScan
     */
    @JSAsyncHybrid
    public void selectAlbumAndScan(String jsonData, final JsCallback callback){
        // ScanManager.create needs a FragmentActivity; a null container also fails this instanceof
        // test and gets an error reply.
        if(!(mContainerContext instanceof FragmentActivity)){
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            return;
        }
        try {
            // Only exceptions thrown while the session is being set up and started reach the catch
            // below; the scan result arrives later through the callback.
            ScanManager.create((FragmentActivity) mContainerContext)
                    //防止跳转 detail
                    .setJumpToDetailOnResult(false)
                    //最大选记录为1条
                    .setMaxSelectCount(1)
                    .start(new ScanManager.ScanResultCallbackInterface() {
                        @Override
                        public boolean scanResultCallback(String mailNo, ScanResult scanResult, Map extras) {
                            if (callback != null) {
                                Map result = new HashMap();
                                result.put("mailNo", mailNo);
                                //判空防止崩溃
                                if (extras != null && !extras.isEmpty()) {
                                    // Extras are merged after "mailNo", so an extras entry with
                                    // the key "mailNo" would replace the scanned number.
                                    result.putAll(extras);
                                }
                                callback.invoke(ProtocolHelper.getJsResponseData(true, result, JsResponseCodeType.CNJSResponseSuccess));
                            }
                            return true;//自己处理
                        }
                    });
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @Override
    public String moduleName() {
        return "PackageScan";
    }

}
