/*
 * Turns a JSON request string into an MtopRequest and sends it through the base class. The base is
 * set up with cache off, login UI on and a CommonMTopBusinessListener built from the given handler
 * and context, and responses are parsed into CommonMTopResponseData.
 */
package com.milavan.commonlibrary.weex.net.request.common;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.weex.net.WeexBaseMTopBusiness;
import com.milavan.commonlibrary.weex.net.mtop.common.CommonMTopResponseData;

import mtopsdk.mtop.domain.MtopRequest;

public class CommonMTopBusiness extends WeexBaseMTopBusiness {

    public static transient volatile IpChange $ipChange;

    public CommonMTopBusiness(Handler handler, Context context) {
        super(false, true, new CommonMTopBusinessListener(handler, context));
    }

    /**
     * Expects the keys method, v, needEcodeSign and businessParam, e.g.
     * {"method":"a.b","v":"1.0","needEcodeSign":false,"businessParam":"{}"}; businessParam is
     * passed on as a string.
     */
    public void request(String jsonRequest) {
        IpChange $ipChange = this.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5e3d47e0", new Object[]{this, jsonRequest});
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(jsonRequest);
            String api = jsonObject.getString("method");
            String version = jsonObject.getString("v");
            // getBoolean yields a Boolean, so a missing needEcodeSign unboxes null and throws; the
            // catch below then sends no request at all.
            boolean needEcode = jsonObject.getBoolean("needEcodeSign");
            // A session is requested regardless of the input.
            boolean needSession = true;
            String data = jsonObject.getString("businessParam");

            MtopRequest request = new MtopRequest();
            request.setApiName(api);
            request.setNeedEcode(needEcode);
            request.setNeedSession(needSession);
            request.setVersion(version);
            request.setData(data);
            this.startRequest(request, CommonMTopResponseData.class);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Every key falls through to the exception, whose message carries the key and its hash code.
     */
    public static Object ipc$super(CommonMTopBusiness business, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/milavan/commonlibrary/weex/net/request/common/CommonMTopBusiness"));
    }
}
