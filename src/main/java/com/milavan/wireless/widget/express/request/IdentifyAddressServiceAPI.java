package com.milavan.wireless.widget.express.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.widget.express.dto.MtopIdentifyAddressResponseData;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Sends a pasted text to the address recognition service and hands the recognised address to the
 * callback, with the text it was asked about.
 */
public class IdentifyAddressServiceAPI {
    private static final String TAG = "IdentifyAddressServiceAPI";

    public interface IdentifyAddressCallback {
        void identifyAddress(String text, MtopIdentifyAddressResponseData responseData);

        void onError(String errorCode, String errorMsg);
    }

    /**
     * Request body: the service app id, the text to recognise and the scene asking for it.
     */
    public static class IdentifyAddressRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.milavan.address.identify";
        private String VERSION = "1.0";
        private boolean NEED_ECODE = true;
        private boolean NEED_SESSION = true;
        public String appId;
        public String text;
        public String source;

        public String getAPI_NAME() {
            return API_NAME;
        }

        public String getVERSION() {
            return VERSION;
        }

        public boolean isNEED_ECODE() {
            return NEED_ECODE;
        }

        public boolean isNEED_SESSION() {
            return NEED_SESSION;
        }
    }

    public void requestIdentifyAddress(final IdentifyAddressCallback callback, String appId, final String text, String source) {
        IdentifyAddressRequest request = new IdentifyAddressRequest();
        request.appId = appId;
        request.text = text;
        request.source = source;
        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", MilavanApplication.getInstance().getApplicationContext()),
                request,
                AppUtils.getTTID(MilavanApplication.getInstance().getApplicationContext()));
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (callback == null) {
                    return;
                }
                JSONObject data = null;
                if (mtopResponse != null && mtopResponse.getDataJsonObject() != null) {
                    data = JSON.parseObject(mtopResponse.getDataJsonObject().toString());
                }
                // The address may come wrapped in "result" or as the data itself.
                JSONObject result = data == null ? null : (data.getJSONObject("result") != null ? data.getJSONObject("result") : data);
                callback.identifyAddress(text, result == null ? null : result.toJavaObject(MtopIdentifyAddressResponseData.class));
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                fail(mtopResponse);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                fail(mtopResponse);
            }

            private void fail(MtopResponse mtopResponse) {
                MilavanLog.e(TAG, "identify address failed");
                if (callback != null) {
                    callback.onError(mtopResponse == null ? null : mtopResponse.getRetCode(), mtopResponse == null ? null : mtopResponse.getRetMsg());
                }
            }
        });
        mtopBusiness.startRequest();
    }
}
