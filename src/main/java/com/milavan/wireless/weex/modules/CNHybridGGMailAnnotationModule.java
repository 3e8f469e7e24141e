/*
 * Stores, looks up and clears per-shipment text notes for a Weex page in SharedPreMarkUtils, under
 * one of two keys: the carrier code and mail number joined by an underscore, or the order code.
 * getAnnotation tries the carrier key first and falls back to the order code, setAnnotation writes
 * to one key, and removeAnnotation blanks both. Each method parses its JSON params into
 * GGMailAnnotationModel and answers the callback through CNWXBaseCallBack.getCallBackOption. On
 * success it passes true and a result map, and when anything throws it passes false and no map.
 */
package com.milavan.wireless.weex.modules;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.milavan.wireless.weex.model.GGMailAnnotationModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNHybridGGMailAnnotationModule extends WXModule {
    @WXModuleAnno
    public void getAnnotation(String params, String callback) {
        try {
            GGMailAnnotationModel inputModel = JSON.parseObject(params, GGMailAnnotationModel.class);
            // Key example: cpCode "ABC" and mailNo "123" give the key "ABC_123".
            String annotation = SharedPreMarkUtils.getInstance(mWXSDKInstance.d()).getLogisticDetailMark(inputModel.cpCode+"_"+inputModel.mailNo);
            //未找到时按orderCode查找保存的标记
            if(TextUtils.isEmpty(annotation)){
                // removeAnnotation writes an empty string rather than deleting, so a cleared
                // carrier key also falls through to this order-code lookup.
                annotation = SharedPreMarkUtils.getInstance(mWXSDKInstance.d()).getLogisticDetailMark(inputModel.orderCode);
            }
            Map map = new HashMap();
            // An empty result after both lookups is still reported as success, with the empty
            // value in the map.
            map.put("annotation",annotation);
            WXSDKManager.a().a(mWXSDKInstance.c(),
                    callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map,
                            null, true, null));
        } catch (Exception e) {
            // Errors such as malformed JSON end here; the same status constant is sent, but with
            // false and no map.
            WXSDKManager.a().a(mWXSDKInstance.c(),
                    callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null,
                                    null, false, null));
        }
    }

    @WXModuleAnno
    public void setAnnotation(String params, String callback) {
        try {
            GGMailAnnotationModel inputModel = JSON.parseObject(params, GGMailAnnotationModel.class);
            // The carrier key wins when both carrier code and mail number are non-empty, and the
            // order code is used only otherwise, so a note is stored under one key, never both.
            if(!TextUtils.isEmpty(inputModel.cpCode) && !TextUtils.isEmpty(inputModel.mailNo)) {
                SharedPreMarkUtils.getInstance(mWXSDKInstance.d()).setLogisticDetailMark(inputModel.cpCode+"_"+inputModel.mailNo, inputModel.annotation);
            }else if(!TextUtils.isEmpty(inputModel.orderCode)){
                SharedPreMarkUtils.getInstance(mWXSDKInstance.d()).setLogisticDetailMark(inputModel.orderCode, inputModel.annotation);
            }
            // didSet is true even when all three identifiers were empty and nothing was written.
            Map map = new HashMap();
            map.put("didSet",true);
            WXSDKManager.a().a(mWXSDKInstance.c(),
                    callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map,
                            null, true, null));
        } catch (Exception e) {
            WXSDKManager.a().a(mWXSDKInstance.c(),
                    callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null,
                                    null, false, null));
        }
    }

    @WXModuleAnno
    public void removeAnnotation(String params, String callback) {
        try {
            GGMailAnnotationModel inputModel = JSON.parseObject(params, GGMailAnnotationModel.class);
            if(!TextUtils.isEmpty(inputModel.cpCode) && !TextUtils.isEmpty(inputModel.mailNo)) {
                // Unlike setAnnotation, the two keys are checked independently, so a note under
                // either key is cleared; the empty string is what getAnnotation's
                // TextUtils.isEmpty check treats as no note.
                SharedPreMarkUtils.getInstance(mWXSDKInstance.d()).setLogisticDetailMark(inputModel.cpCode+"_"+inputModel.mailNo, "");
            }
            if(!TextUtils.isEmpty(inputModel.orderCode)){
                SharedPreMarkUtils.getInstance(mWXSDKInstance.d()).setLogisticDetailMark(inputModel.orderCode, "");
            }
            Map map = new HashMap();
            map.put("didRemove",true);
            WXSDKManager.a().a(mWXSDKInstance.c(),
                    callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map,
                            null, true, null));
        } catch (Exception e) {
            WXSDKManager.a().a(mWXSDKInstance.c(),
                    callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null,
                                    null, false, null));
        }
    }
}
