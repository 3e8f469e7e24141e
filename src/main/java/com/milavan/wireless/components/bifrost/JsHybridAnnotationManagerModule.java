/*
 * Looks up the user's saved notes for a batch of packages and returns those that have one. Each
 * lookup tries the carrier-code/mail-number key first, then the order code.
 */
package com.milavan.wireless.components.bifrost;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.newpackagelist.hybrid.js.model.AnnotationInfoEntity;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.utils.SharedPreMarkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsHybridAnnotationManagerModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "CNAnnotationManagerHybrid";
    }

    @JSSyncHybrid
    public Map getAnnotationInfoArray(String data) {
        // There is no try here, so malformed JSON throws out to the bridge instead of returning an
        // error response.
        JSONObject json = JSON.parseObject(data);
        String infoListRaw = json.getString("queryInfoArray");
        List<AnnotationInfoEntity> infoList = JSON.parseArray(infoListRaw, AnnotationInfoEntity.class);
        // A missing or empty "queryInfoArray" is answered with a parameter exception.
        if (infoList != null && infoList.size() > 0) {
            Map<String, Object> jsonResult = new HashMap<String, Object>();
            List<Map> resultList = new ArrayList<Map>();

            for (AnnotationInfoEntity info : infoList) {
                if (info != null) {
                    //优先按照 cpCode_mailNo 来找备注，找不到在去 orderCode 中找
                    String mail = info.cpCode + "_" + info.mailNo;
                    String annotationInfo = SharedPreMarkUtils.getInstance().getLogisticDetailMark(mail);
                    if (TextUtils.isEmpty(annotationInfo)) {
                        annotationInfo = SharedPreMarkUtils.getInstance().getLogisticDetailMark(info.orderCode);
                    }
                    // Packages without a note are left out, so the result can be shorter than the
                    // query and can even be an empty list marked as success.
                    if (!TextUtils.isEmpty(annotationInfo)) {
                        Map<String, Object> infoItem = new HashMap<String, Object>();
                        infoItem.put("packageId", info.packageId);
                        infoItem.put("annotationName", annotationInfo);
                        resultList.add(infoItem);
                    }
                }
            }
            jsonResult.put("annotationInfoArray", resultList);
            return ProtocolHelper.getJsResponseData(true, jsonResult,
                    JsResponseCodeType.CNJSResponseSuccess);
        } else {
            return ProtocolHelper.getJsResponseData(false, null,
                    JsResponseCodeType.CNJSResponseParameterException);
        }
    }

}
