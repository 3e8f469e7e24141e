/*
 * Bridge module registered as "AdServer" that lets web pages report ad exposures and clicks and
 * query ads by pit id, using the logistic-detail report manager and an AdvertisementService found
 * through the service manager. Arguments arrive as a JSON string, and every path answers through
 * jsCallback with a ProtocolHelper map. Report failures map to a parameter-exception code. Query
 * failures map to a generic error. The query replies at once with whatever list the service
 * returns synchronously. Its callback only logs later updates or failures, so those never reach
 * the page.
 */
package com.taobao.milavan.logistic.bifrost.hybrid.jsModule;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;
import com.taobao.cainiao.logistic.bifrost.hybrid.model.PidQueryModel;
import com.taobao.milavan.logistic.bifrost.hybrid.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.util.LogisticDetailAdvertiseReportManager;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.cainiao.service.manager.CNServiceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsHybridAdServerModule extends BaseHybridModule {
    @Override
    public String moduleName() {
        return "AdServer";
    }

    @JSAsyncHybrid
    public void exposeWithUtArgs(String argsString, final JsCallback jsCallback) {
        try {
            JSONObject params = JSON.parseObject(argsString);
            String utArgs = params.getString("utArgs");
            // A missing utArgs key yields null, which is passed to the report manager unchanged;
            // malformed JSON lands in the catch.
            LogisticDetailAdvertiseReportManager.getInstance().reportShow(utArgs);
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    @JSAsyncHybrid
    public void reportClickWithArgs(String argsString, final JsCallback jsCallback) {
        try {
            JSONObject params = JSON.parseObject(argsString);
            String utArgs = params.getString("utArgs");
            // Unlike the exposure report, the click report also needs mContainerContext from
            // BaseHybridModule.
            LogisticDetailAdvertiseReportManager.getInstance().report(mContainerContext, utArgs);
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

    @JSAsyncHybrid
    public void ayncQueryAdsWithPitId(String argsString, final JsCallback jsCallback) {
            try {
                PidQueryModel pidQueryModel = JsParamParserUtils.parseObject(argsString, PidQueryModel.class);
                // The service is looked up by interface name; if none is registered it is null and
                // the call answers with a generic error.
                AdvertisementService service = (AdvertisementService) CNServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
                if (pidQueryModel != null && service != null) {
                    // Same rule as the other module: pitId must parse as a long, otherwise the
                    // outer catch sends a generic error.
                    long pit = Long.parseLong(pidQueryModel.pitId);
                    // The list returned here, which may be null, is what the page receives;
                    // updates delivered later to notifyAdUpdate are only logged.
                    List<LdAdsInfoBean> listAdBeans = service.getAdByPitIdWithSceneAndCache(pit, new AdvertisementService.AdCallback<LdAdsInfoBean>() {
                        @Override
                        public void notifyAdUpdate(List<LdAdsInfoBean> ldAdsInfoList) {
                            Log.d("ayncQueryAdsWithPitId", "notifyAdUpdate: " + JSON.toJSONString(ldAdsInfoList));
                        }

                        @Override
                        public void onFail(int status, int statusCode, String message) {
                            Log.d("ayncQueryAdsWithPitId", "notifyAdUpdate:failed:::" + message);
                        }
                    });
                    Map jsResponseData = new HashMap();
                    jsResponseData.put("materialItemDicts", listAdBeans);
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(true, jsResponseData, JsResponseCodeType.CNJSResponseSuccess));
                } else {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                }
            } catch (Exception e) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
    }
}
