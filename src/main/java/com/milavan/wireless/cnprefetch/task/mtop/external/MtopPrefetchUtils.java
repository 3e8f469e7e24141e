package com.milavan.wireless.cnprefetch.task.mtop.external;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.milavan.wireless.cnprefetch.TScheduleInitialize;
import com.milavan.wireless.cnprefetch.task.mtop.FrontEndParams;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Joins a web page's gateway call to the prefetch: the call's request info when a prefetch was made
 * for its API (null otherwise, and the page's call goes the usual way), the request built from it,
 * and the prefetched answer handed back to the page.
 */
public class MtopPrefetchUtils {

    public static Map<String, Object> getMtopInfo(FrontEndParams params) {
        if (params == null || TextUtils.isEmpty(params.api)) {
            return null;
        }
        Map<String, Object> info = new HashMap<>();
        info.put("api", params.api);
        info.put("v", TextUtils.isEmpty(params.v) ? "1.0" : params.v);
        info.put("data", params.data == null ? "{}" : params.data.toJSONString());
        info.put("needLogin", params.needLogin);
        info.put("ecode", params.ecode);
        if (!MtopPrefetchManager.getInstance().isPrefetched(toRequest(info))) {
            return null;
        }
        return info;
    }

    public static MtopBusiness buildMtopBusiness(Map<String, Object> info) {
        return MtopBusiness.build(MtopPrefetchManager.getMtopInstance(), toRequest(info), TScheduleInitialize.getTtid());
    }

    public static ResponseResult buildResponseResult(WVCallBackContext context, MtopResponse response) {
        ResponseResult result = new ResponseResult();
        result.context = context;
        result.success = response != null && response.isApiSuccess();
        byte[] body = response == null ? null : response.getBytedata();
        result.body = body == null ? "{}" : new String(body, StandardCharsets.UTF_8);
        return result;
    }

    public static void handleResponseResult(ResponseResult result) {
        if (result == null || result.context == null) {
            return;
        }
        if (result.success) {
            result.context.success(result.body);
        } else {
            result.context.error(result.body);
        }
    }

    private static MtopRequest toRequest(Map<String, Object> info) {
        MtopRequest request = new MtopRequest();
        request.setApiName((String) info.get("api"));
        request.setVersion((String) info.get("v"));
        request.setData((String) info.get("data"));
        request.setNeedSession(Boolean.TRUE.equals(info.get("needLogin")));
        request.setNeedEcode(Boolean.TRUE.equals(info.get("ecode")));
        return request;
    }

    /**
     * The page's callback with the answer to give it.
     */
    public static class ResponseResult {
        public WVCallBackContext context;
        public boolean success;
        public String body;
    }
}
