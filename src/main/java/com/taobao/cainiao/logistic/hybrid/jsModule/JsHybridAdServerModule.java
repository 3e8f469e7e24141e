/*
 * Serves a bridge module named "AdServer" whose methods report ad show, click and close events and
 * fetch ads for a pit id. The report methods read the "utArgs" string from the page's JSON and
 * hand it to the AdsReporter singleton; the click and close reports also pass the inherited
 * mContainerContext. The fetch method requires both a parsed PidQueryModel and a registered
 * AdvertisementService, then asks AdEngine for cached ads and replies at once with the list that
 * call returns. Errors are turned into failure responses through ProtocolHelper, and a set
 * $ipChange takes over any method.
 */
package com.taobao.cainiao.logistic.hybrid.jsModule;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.hybrid.model.PidQueryModel;
import com.taobao.milavan.logistic.util.AdsReporter;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.milavan.util.NumberUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApplicationServiceManager;
import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;

public class JsHybridAdServerModule extends BaseHybridModule {

    public static transient volatile IpChange $ipChange;

    @JSAsyncHybrid
    public void exposeWithUtArgs(String param, JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            try {
                // A null or malformed param throws before reportAdShow runs and is answered with
                // CNJSResponseParameterException; a missing "utArgs" key is passed on as null.
                JSONObject object = JSON.parseObject(param);
                String args = object.getString("utArgs");
                AdsReporter.getInstance().reportAdShow(args);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } catch (Exception e) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }
        } else {
            ipChange.ipc$dispatch("c9fa82ef", new Object[]{this, param, callback});
        }
    }

    @JSAsyncHybrid
    public void reportClickWithArgs(String param, JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            try {
                JSONObject object = JSON.parseObject(param);
                String args = object.getString("utArgs");
                // Unlike the show report, the click and close reports pass the container context
                // along with the args.
                AdsReporter.getInstance().reportAdClick(this.mContainerContext, args);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } catch (Exception e) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }
        } else {
            ipChange.ipc$dispatch("f48f44a0", new Object[]{this, param, callback});
        }
    }

    @JSAsyncHybrid
    public void reportCloseWithArgs(String param, JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            try {
                JSONObject object = JSON.parseObject(param);
                String args = object.getString("utArgs");
                // Apart from calling reportAdCloseClick, this follows the same steps as
                // reportClickWithArgs.
                AdsReporter.getInstance().reportAdCloseClick(this.mContainerContext, args);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } catch (Exception e) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }
        } else {
            ipChange.ipc$dispatch("8033d510", new Object[]{this, param, callback});
        }
    }

    @JSAsyncHybrid
    public void ayncQueryAdsWithPitId(String param, JsCallback callback) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            try {
                PidQueryModel model = JsParamParserUtils.parseObject(param, PidQueryModel.class);
                // The service is looked up by its interface's class name; the result is checked
                // for null on the next line.
                AdvertisementService advertisementService = (AdvertisementService) ApplicationServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
                // A bad param and a missing service get the same CNJSResponseError reply and end
                // the call.
                if (model == null || advertisementService == null) {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                    return;
                }
                long pitId = NumberUtils.parseLong(model.pitId);
                AdRequest requestModel = new AdRequest();
                requestModel.pit = pitId;
                // This appName differs from the one the AdEngine module sends for its own queries.
                requestModel.appName = "GUOGUO";
                // getAdInfoByPitIdCached returns a list synchronously, and that return value, not
                // the listener, becomes the reply. The unchecked cast assumes the engine hands
                // back LdAdsInfoBean items.
                List<LdAdsInfoBean> adsInfoBeans = (List<LdAdsInfoBean>) AdEngine.getInstance().getAdInfoByPitIdCached(requestModel, new GetAdInfoListener<LdAdsInfoBean>() {
                    public static transient volatile IpChange $ipChange;

                    // This listener only logs. Neither notifyAdUpdate nor onFail uses callback, so
                    // updates delivered here are not passed to the page by this method.
                    @Override
                    public void notifyAdUpdate(List<LdAdsInfoBean> adsInfoBeans) {
                        IpChange ipChange = $ipChange;
                        if (!(ipChange instanceof IpChange)) {
                            Log.d("ayncQueryAdsWithPitId", "notifyAdUpdate: " + JSON.toJSONString(adsInfoBeans));
                        } else {
                            ipChange.ipc$dispatch("5f87642d", new Object[]{this, adsInfoBeans});
                        }
                    }

                    @Override
                    public void onFail(int i, int i2, String s) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(i), new Integer(i2), s});
                            return;
                        }
                        Log.d("ayncQueryAdsWithPitId", "notifyAdUpdate:failed:::" + s);
                    }
                });
                Map map = new HashMap();
                // If the cached call returns null, the map holds null under materialItemDicts and
                // success is still reported.
                map.put("materialItemDicts", adsInfoBeans);
                callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
            } catch (Exception e) {
                // Any exception, including one from the service lookup or the engine call, is
                // reported as CNJSResponseError.
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } else {
            ipChange.ipc$dispatch("8fc8eba4", new Object[]{this, param, callback});
        }
    }

    // Hot-patch entry for super calls; no super method is patchable here.
    public static Object ipc$super(JsHybridAdServerModule module, String s, Object... os) throws InstantReloadException {
        // As in the other bridge modules, a null s throws NullPointerException at hashCode before
        // the InstantReloadException is built.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/cainiao/logistic/hybrid/jsModule/JsHybridAdServerModule"));
    }

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Fixed module name; its report method names overlap with the AdEngine module's.
            return "AdServer";
        }
        return (String) ipChange.ipc$dispatch("7224d442", new Object[]{this});
    }
}
