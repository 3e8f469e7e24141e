/*
 * Exposes native abilities such as dialing, sharing, opening pages, tracking, notification checks
 * and protocol dialogs to H5 pages through the JS bridge. Each async method parses the JSON string
 * from the page, does its work, and answers once through the JsCallback with a response map built
 * by ProtocolHelper; the sync methods return that map directly. Any exception inside a method is
 * caught and reported as an error response. The methods callApp, sharePackage, getUmidToken and
 * showProtocolDialog share one business service, looked up lazily from ServiceManager and cached
 * in a field.
 */
package com.taobao.cainiao.logistic.hybrid.jsModule;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.milavan.logistic.component.PhoneCallDialog;
import com.taobao.cainiao.logistic.component.protocolvo.TapEventListener;
import com.taobao.cainiao.logistic.hybrid.HybridActionHelper;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.hybrid.model.CallPhoneModel;
import com.taobao.cainiao.logistic.hybrid.model.UrlOpenModel;
import com.taobao.cainiao.logistic.hybrid.model.UserTrackClickModel;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.milavan.logistic.ui.view.entity.ShareModel;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.milavan.util.NotificationUtils;
import com.taobao.milavan.util.NumberUtils;

import java.util.HashMap;
import java.util.Map;

import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;
import unnamed.LogUtil2;
import unnamed.ServiceManager;
import unnamed.LogisticDetailContainer;
import unnamed.RouterProxy;
import unnamed.ShareProxy;
import unnamed.SpmTracker;

/**
 * 用于处理原生相关的能力
 * 如打电话，打开应用等
 */

public class JsHybridNativeHelpModule extends BaseHybridModule {

    /**
     * Cached business service, filled on first use by whichever of callApp, sharePackage,
     * getUmidToken or showProtocolDialog runs first; if the lookup gives null, the later call
     * throws and the catch turns it into an error response.
     */
    private LogisticDetailGuoguoBusiness mGuoguoBusiness;

    /**
     * Returns the fixed name of this module, "NativeHelper", to the bridge base class.
     */
    @Override
    public String moduleName() {
        return "NativeHelper";
    }

    /**
     * Rates the current logistics detail with a star value taken from the page and reports whether
     * the current page data could carry it.
     */
    @JSAsyncHybrid
    public void evaluateStar(String jsonStr, final JsCallback jsCallback) {
        try {
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            // The rating defaults to 5 when the "star" key is missing or empty, so {} rates 5
            // while {"star":"3"} rates 3; a present but unparsable value is handed to
            // NumberUtils.parseInt with a fallback of 0.
            int star = 5;
            if (null != jsonObject && !TextUtils.isEmpty(jsonObject.getString("star"))) {
                star = NumberUtils.parseInt(jsonObject.getString("star"), 0);
            }
            LogisticMtopUIPageProtocolModel data = LogisticDetailContainer.getInstance().getCurrentData();
            // The rating needs globalData.formerModel from the container's current data; without
            // it the page gets an error and no rating is sent.
            if (null != data && null != data.globalData && null != data.globalData.formerModel) {
                HybridActionHelper.evaluateStar(mContainerContext, star, data.globalData.formerModel);
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }

        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * Starts the share-to-friend flow from the current page data; jsonStr is not read, and as in
     * evaluateStar, success depends only on formerModel being present.
     */
    @JSAsyncHybrid
    public void shareFriendToTake(String jsonStr, final JsCallback jsCallback) {
        try {
            LogisticMtopUIPageProtocolModel data = LogisticDetailContainer.getInstance().getCurrentData();
            if (null != data && null != data.globalData && null != data.globalData.formerModel) {
                HybridActionHelper.shareFriendToTake(mContainerContext, data.globalData.formerModel, null);
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * Hands the page's nativeUrl and routerUrl to the business service; either value may be null
     * if its key is absent.
     */
    @JSAsyncHybrid
    public void callApp(String jsonStr, final JsCallback jsCallback) {
        try {
            if (mGuoguoBusiness == null) {
                mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance()
                        .findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
            }
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            if (jsonObject != null) {
                String nativeUrl = jsonObject.getString("nativeUrl");
                String routerUrl = jsonObject.getString("routerUrl");
                mGuoguoBusiness.callApp(mContainerContext, nativeUrl, routerUrl);
            }
            // Success is reported even when the JSON parsed to null and nothing was called.
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * The JSON is parsed here only to check that it is an object; the business service receives
     * the raw string.
     */
    @JSAsyncHybrid
    public void sharePackage(String jsonStr, final JsCallback jsCallback) {
        try {
            if (mGuoguoBusiness == null) {
                mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance()
                        .findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
            }
            if (JSON.parseObject(jsonStr) != null) {
                mGuoguoBusiness.sharePackage(mContainerContext, jsonStr);
            }
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * Shows a phone dialog; all UI work and every callback run inside a Runnable posted to the UI
     * thread, so this method returns before the page gets its answer.
     */
    @JSAsyncHybrid
    public void callPhone(String jsonStr, final JsCallback jsCallback) {
        try {
            final CallPhoneModel callPhoneModel = JsParamParserUtils.parseObject(jsonStr, CallPhoneModel.class);
            if (callPhoneModel != null) {
                LogisticViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog needs a live Activity, so a non-Activity context or a
                        // finishing Activity gets an error instead.
                        if (!(mContainerContext instanceof Activity) ||
                                ((Activity) mContainerContext).isFinishing()) {
                            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                        } else {
                            // A non-empty phoneList wins over phoneNumber; in that case the
                            // callback is invoked only when the dialog reports a click, with the
                            // click's event data under "utArgs".
                            if (callPhoneModel.phoneList != null && callPhoneModel.phoneList.size() > 0) {
                                PhoneCallDialog phoneCallModal = new PhoneCallDialog(mContainerContext, callPhoneModel.phoneList,
                                        new PhoneCallDialog.ClickEventListener() {
                                            @Override
                                            public void onClickEvent(Object eventData) {
                                                HashMap<String, Object> resultMap = new HashMap<>();
                                                resultMap.put("utArgs", eventData);
                                                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess));
                                            }
                                        });
                                phoneCallModal.show();
                            } else if (!TextUtils.isEmpty(callPhoneModel.phoneNumber)) {
                                PhoneCallDialog phoneCallModal = new PhoneCallDialog(mContainerContext, callPhoneModel.phoneNumber);
                                phoneCallModal.show();
                                // For a single number, success is sent right after the dialog is
                                // shown, without waiting for user input.
                                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                            } else {
                                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                            }
                        }
                    }
                });
            } else {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * Opens a URL through the router; it requires a FragmentActivity context and a non-empty url,
     * and reports an error otherwise.
     */
    @JSAsyncHybrid
    public void openURL(String jsonStr, final JsCallback jsCallback) {
        try {
            UrlOpenModel urlOpenModel = JsParamParserUtils.parseObject(jsonStr, UrlOpenModel.class);
            if (!(mContainerContext instanceof FragmentActivity) || urlOpenModel == null || TextUtils.isEmpty(urlOpenModel.url)) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            } else {
                RouterProxy.getInstance().navigation(mContainerContext, urlOpenModel.url);
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));

            }
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * Sends a tracking event for the page; the exposure flag picks between the two SpmTracker
     * calls with the same page, event and args.
     */
    @JSAsyncHybrid
    public void utEvent(String jsonStr, final JsCallback jsCallback) {
        try {
            UserTrackClickModel userTrackClickModel = JsParamParserUtils.parseObject(jsonStr, UserTrackClickModel.class);
            if (userTrackClickModel != null) {
                if (userTrackClickModel.exposure) { //曝光
                    SpmTracker.sendPageFieldClickWithProps(userTrackClickModel.pageName, userTrackClickModel.eventName, userTrackClickModel.args);
                } else {
                    SpmTracker.sendPageControlProps(userTrackClickModel.pageName, userTrackClickModel.eventName, userTrackClickModel.args);
                }
            }
            // Success is reported even when the model parsed to null and nothing was tracked.
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));

        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }

    }

    /**
     * Shares the parsed model through ShareProxy only when the context is a live Activity; in
     * every other case the page still gets success.
     */
    @JSAsyncHybrid
    public void doShare(String jsonStr, final JsCallback jsCallback) {
        try {
            ShareModel shareModel = JsParamParserUtils.parseObject(jsonStr, ShareModel.class);
            if (shareModel != null && mContainerContext instanceof Activity &&
                    !((Activity) mContainerContext).isFinishing()) {
                ShareProxy.getInstance().share(mContainerContext, shareModel);
            }
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * Synchronous: returns the response map directly to the page, with the service's token under
     * "umidToken".
     */
    @JSSyncHybrid
    public Map getUmidToken(String jsonStr) {
        try {
            if (mGuoguoBusiness == null) {
                mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance()
                        .findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
            }
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("umidToken", mGuoguoBusiness.getUmidToken());
            return ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.e("logistic_detail_tag", "parse error " + e.getMessage());
            // Unlike the async methods, failures here return the parameter-exception code, after
            // logging the message under "logistic_detail_tag".
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    /**
     * Synchronous: returns whether notifications are enabled for the container context under
     * "enabled"; params is not read.
     */
    @JSSyncHybrid
    public Map notificationEnabled(String params) {
        try {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("enabled", NotificationUtils.isNotificationEnabled(mContainerContext));
            return ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
        }
    }

    @JSAsyncHybrid
    public void notificationSetting(String params, final JsCallback jsCallback) {
        try {
            // The context is cast to Activity, so a non-Activity context throws ClassCastException
            // and the page gets an error.
            NotificationUtils.openNotificationSetting((Activity) mContainerContext);
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * Shows a business protocol dialog and keeps a channel open: later taps on it are pushed to
     * the page as "onFireActionEvent" events, the name declared in the annotation.
     */
    @JSAsyncHybrid(supportEventNames = {"onFireActionEvent"})
    public void showProtocolDialog(String jsonStr, final JsCallback jsCallback) {
        try {
            if (mGuoguoBusiness == null) {
                mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance()
                        .findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
            }
            // A null or non-object jsonStr leaves jsonObject null, so the next line throws and the
            // catch returns an error.
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            String popKey = jsonObject.getString("popKey");
            JSONObject dialogData = jsonObject.getJSONObject("dialogData");
            boolean suc = mGuoguoBusiness.showProtocolDialog(mContainerContext, popKey, dialogData, new TapEventListener() {
                @Override
                public void onTapEvent(Object data) {
                    // Taps with no data are dropped instead of being sent to the page.
                    if (data == null) {
                        return;
                    }
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("events", data);
                    sendEventToJs("onFireActionEvent", ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess));
                }
            });
            // The first argument carries the service's own result, so a dialog that was not shown
            // gives success=false while the code stays CNJSResponseSuccess.
            jsCallback.invoke(ProtocolHelper.getJsResponseData(suc, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }

    }
}
