/*
 * Exposes a synchronous JS bridge call that reads a "queryInfoArray" list from the JSON params,
 * parses each entry as an AnnotationInfoEntity, and looks up its stored mark through
 * SharedPreMarkUtils. Each mark found is returned as a packageId/annotationName pair inside a
 * ProtocolHelper response, or a parameter error is returned when the list parses to null or empty.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.newpackagelist.hybrid.js.model.AnnotationInfoEntity;
import com.milavan.wireless.utils.SharedPreMarkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *        查询包裹的备注标记，并以 packageId 对应的形式返回给 JS。
 *
 */

public class JsHybridAnnotationManagerModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "CNAnnotationManagerHybrid";
    }

    @JSSyncHybrid
    public Map getAnnotationInfoArray(String params) {
        JSONObject param = JSON.parseObject(params);
        String queryInfoArray = param.getString("queryInfoArray");
        List<AnnotationInfoEntity> annotationInfoEntities = JSON.parseArray(queryInfoArray, AnnotationInfoEntity.class);
        if (annotationInfoEntities != null && annotationInfoEntities.size() > 0) {
            HashMap data = new HashMap();
            List dataInfoList = new ArrayList<Map<String, String>>();
            for (AnnotationInfoEntity queryInfo : annotationInfoEntities) {
                if (queryInfo != null) {
                    // 先用 cpCode_mailNo 查备注标记，查不到再用 orderCode 查
                    String logisticDetailMark = SharedPreMarkUtils.getInstance().getLogisticDetailMark(queryInfo.cpCode + "_" + queryInfo.mailNo);
                    // The orderCode lookup runs only when the cpCode_mailNo key gives null or an
                    // empty string; a query with cpCode "A" and mailNo "1" is first looked up
                    // under "A_1".
                    if (TextUtils.isEmpty(logisticDetailMark)) {
                        logisticDetailMark = SharedPreMarkUtils.getInstance().getLogisticDetailMark(queryInfo.orderCode);
                    }
                    // Queries with no mark under either key are dropped, so the output can be
                    // shorter than the input, and it is still a success with an empty array if
                    // nothing matches.
                    if (!TextUtils.isEmpty(logisticDetailMark)) {
                        Map<String, String> dataInfo = new HashMap<String, String>();
                        dataInfo.put("packageId", queryInfo.packageId);
                        dataInfo.put("annotationName", logisticDetailMark);
                        dataInfoList.add(dataInfo);
                    }
                }
            }
            data.put("annotationInfoArray", dataInfoList);
            return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
        }
        // Reached only when queryInfoArray parses to null or to a list with zero entries.
        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
    }
}
