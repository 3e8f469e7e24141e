/*
 * Answers a synchronous bridge call that looks up stored marks for a batch of packages and returns
 * only the packages that have one. The input is a JSON object whose "queryInfoArray" field holds
 * an array of entries parsed into AnnotationInfoEntity. Each mark is read with
 * SharedPreMarkUtils.getLogisticDetailMark.
 */
package com.milavan.wireless.packagelist.jspackage.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridBaseModule;
import com.milavan.wireless.newpackagelist.hybrid.js.model.AnnotationInfoEntity;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.SharedPreMarkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsHybridAnnotationManagerModule extends JsHybridBaseModule {

    /**
     * 根据运单号查询对应的标记信息
     */
    @JSSyncHybrid
    public Map getAnnotationInfoArray(String queryInfoArray) {
        JSONObject arg = JSON.parseObject(queryInfoArray);
        // The array is carried as a string field inside the outer object, so it is parsed a second
        // time from that field's text.
        List<AnnotationInfoEntity> infoEntities = JSON.parseArray(arg.getString("queryInfoArray"), AnnotationInfoEntity.class);
        if (infoEntities != null && infoEntities.size() > 0) {
            Map result = new HashMap();
            List<Map> returnList = new ArrayList<Map>();
            for (AnnotationInfoEntity annotationInfoEntity : infoEntities) {
                if (annotationInfoEntity == null) {
                    continue;
                }
                // The first key is cpCode and mailNo joined by an underscore, so cpCode "A" and
                // mailNo "123" give "A_123". When that key yields an empty mark, orderCode alone
                // is tried as the key.
                String annotation = SharedPreMarkUtils.getInstance().getLogisticDetailMark(annotationInfoEntity.cpCode + "_" + annotationInfoEntity.mailNo);
                if (TextUtils.isEmpty(annotation)) {
                    annotation = SharedPreMarkUtils.getInstance().getLogisticDetailMark(annotationInfoEntity.orderCode);
                }
                if (!TextUtils.isEmpty(annotation)) {
                    Map annotationMap = new HashMap();
                    annotationMap.put("packageId", annotationInfoEntity.packageId);
                    annotationMap.put("annotationName", annotation);
                    returnList.add(annotationMap);
                }
            }
            // Entries without a mark are left out, so the list may be shorter than the query or
            // empty while the call still reports success. Only a missing or empty query array
            // gives the parameter-exception code below.
            result.put("annotationInfoArray", returnList);
            return ProtocolHelper.getJsResponseData(true, result, JsResponseCodeType.CNJSResponseSuccess);
        }

        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
    }

    @Override
    public String moduleName() {
        return "CNAnnotationManagerHybrid";
    }
}
