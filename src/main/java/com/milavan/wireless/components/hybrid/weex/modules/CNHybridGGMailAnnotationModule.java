/*
 * Stores, reads and clears per-shipment notes in SharedPreMarkUtils for Weex script. A note is
 * keyed either by "cpCode_mailNo" or by orderCode alone. setAnnotation writes to the first key
 * when both parts are present and otherwise to the order key. getAnnotation reads the first key
 * and falls back to the order key when that is empty. removeAnnotation blanks each key whose parts
 * are present. Each method replies success with a small map, or failure when parsing or storage
 * throws.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.GGMailAnnotationModel;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;

/**
 * 物流批注修改的类
 */
public class CNHybridGGMailAnnotationModule extends WXModule {

    /**
     * 获取物流批注
     */
    @WXModuleAnno
    public void getAnnotation(String param, String callback) {
        try {
            GGMailAnnotationModel annotationModel = JSON.parseObject(param, GGMailAnnotationModel.class);

            // String concatenation turns null parts into "null". For example, cpCode "A" with a
            // null mailNo looks up the key "A_null".
            String annotation = SharedPreMarkUtils.getInstance().getLogisticDetailMark(annotationModel.cpCode + "_" + annotationModel.mailNo);

            if (TextUtils.isEmpty(annotation)) {
                // The fallback reads the orderCode key, passing orderCode as it is even when it is
                // null or empty.
                annotation = SharedPreMarkUtils.getInstance().getLogisticDetailMark(annotationModel.orderCode);
            }

            HashMap<String, String> map = new HashMap<String, String>();

            // annotation stays empty when neither key holds a note, and script receives it
            // unchanged.
            map.put("annotation", annotation);

            WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                    callback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
        } catch (Exception e) {
            WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                    callback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    /**
     * 设置物流批注
     *
     * @param param    设置物流批注修改的类
     * @param callback 回调函数
     */
    @WXModuleAnno
    public void setAnnotation(String param, String callback) {
        try {
            GGMailAnnotationModel annotationModel = JSON.parseObject(param, GGMailAnnotationModel.class);

            // Only one key is written. With cpCode "A" and mailNo "123", the note goes under
            // "A_123" even if orderCode is also set. When neither form is complete, nothing is
            // stored, yet the reply still reports didSet true.
            if (!TextUtils.isEmpty(annotationModel.cpCode) && !TextUtils.isEmpty(annotationModel.mailNo)) {
                SharedPreMarkUtils.getInstance().setLogisticDetailMark(annotationModel.cpCode + "_" + annotationModel.mailNo, annotationModel.annotation);
            } else if (!TextUtils.isEmpty(annotationModel.orderCode)) {
                SharedPreMarkUtils.getInstance().setLogisticDetailMark(annotationModel.orderCode, annotationModel.annotation);
            }

            HashMap<String, Boolean> map = new HashMap<String, Boolean>();

            map.put("didSet", true);

            WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                    callback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
        } catch (Exception e) {
            WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                    callback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    /**
     * 删除物流批注
     *
     * @param param    参数
     * @param callback 回调函数
     */
    @WXModuleAnno
    public void removeAnnotation(String param, String callback) {
        try {
            GGMailAnnotationModel annotationModel = JSON.parseObject(param, GGMailAnnotationModel.class);
            //按快递公司和运单号去除
            if (!TextUtils.isEmpty(annotationModel.cpCode) && !TextUtils.isEmpty(annotationModel.mailNo)) {
                // Removal stores an empty string instead of deleting the entry, and getAnnotation
                // treats that as no note, so it moves on to the order key.
                SharedPreMarkUtils.getInstance().setLogisticDetailMark(annotationModel.cpCode + "_" + annotationModel.mailNo, "");
            }
            //按订单号去除
            if (!TextUtils.isEmpty(annotationModel.orderCode)) {
                // Unlike setAnnotation, this clears both keys when both forms are present, so a
                // note stored under either key is removed.
                SharedPreMarkUtils.getInstance().setLogisticDetailMark(annotationModel.orderCode, "");
            }

            HashMap<String, Boolean> map = new HashMap<String, Boolean>();

            // didRemove is true even when neither key form was present and nothing changed.
            map.put("didRemove", true);

            WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                    callback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
        } catch (Exception e) {
            WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                    callback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }
}
