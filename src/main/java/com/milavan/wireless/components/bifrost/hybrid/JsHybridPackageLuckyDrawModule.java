/*
 * Connects a web page to the LuckyDrawModule singleton. getPeriodRecords asks the module for the
 * current lucky packages and the period record, then replies asynchronously with both, plus two
 * enable flags. updateLuckyPackages works synchronously instead: it parses a package list from the
 * JSON, hands it to the module, and returns the response map directly rather than through a
 * callback.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.bifrost.jsbridge.util.JsResponseProtocalHelper;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.homepage.manager.HomepageManager;
import com.milavan.wireless.packagelist.luckydraw.LuckyDrawModule;
import com.milavan.wireless.packagelist.luckydraw.entity.PackageInfo;
import com.milavan.wireless.packagelist.luckydraw.entity.PeriodLuckyDrawRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class JsHybridPackageLuckyDrawModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "CNPackageLuckyDrawHybrid";
    }

    @JSAsyncHybrid
    public void getPeriodRecords(String jsonData, final JsCallback callback) {
        // The reply is sent only from inside this Function2, so the page hears back only when
        // queryPeriodRecords invokes it.
        LuckyDrawModule.INSTANCE.queryPeriodRecords(new Function2<List<PackageInfo>, PeriodLuckyDrawRecord, Unit>() {
            @Override
            public Unit invoke(List<PackageInfo> currentLuckyPackages, PeriodLuckyDrawRecord periodRecord) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("isEnable", LuckyDrawModule.INSTANCE.isEnable());
                // The wish-free flag is true only when the module enables it and the homepage
                // manager reports no restriction.
                resultMap.put("isWishFreeEnable", LuckyDrawModule.INSTANCE.isWishFreeEnable() && !HomepageManager.getInstance().isRestricted());
                resultMap.put("currentLuckyPackages", currentLuckyPackages);
                resultMap.put("periodRecord", periodRecord);
                callback.invoke(JsResponseProtocalHelper.getResponseData(true, JsResponseCodeType.CNJSResponseSuccess, resultMap));
                // Returning null stands for Kotlin's Unit when the function is implemented in
                // Java.
                return null;
            }
        });
    }

    @JSSyncHybrid
    public Map updateLuckyPackages(String jsonData) {
        try {
            // Expects a payload like {"list":[...]}. Malformed JSON, or a missing "list" that
            // leaves getJSONArray returning null, throws here. The catch below then returns a
            // parameter-exception reply.
            List<PackageInfo> list = JSON.parseObject(jsonData).getJSONArray("list").toJavaList(PackageInfo.class);
            LuckyDrawModule.INSTANCE.updateLuckyPackages(list);
            // The reply map is returned directly because this is a sync bridge method.
            return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }
}
