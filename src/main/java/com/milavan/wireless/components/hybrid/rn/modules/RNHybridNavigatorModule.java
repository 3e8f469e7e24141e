/*
 * Gives JavaScript navigation control over the hosting activity. openURL and goBack run on the UI
 * thread, take the "NativeMap" object from the parameters and pass it as a JSON string to
 * HybridNavigatorUtils, together with the page's spm value when the activity provides one. The
 * register and unregister methods and setPageAlias cast the current activity to
 * IBaseHybridInterface or IBaseRNInterface and act on it. getPageInput returns the page's input
 * string as a map, and isAliasExist asks HybridNavigatorUtils about an alias. Every call answers
 * its callback once with a success flag.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.HybridBaseModel;
import com.milavan.wireless.weex.model.PageAliasModel;
import com.milavan.wireless.components.hybrid.rn.RNMapUtils;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.components.hybrid.utils.HybridNavigatorUtils;
import com.milavan.wireless.mvp.activities.base.IBaseHybridInterface;
import com.milavan.wireless.mvp.activities.base.IBaseRNInterface;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybridNavigatorModule extends ReactContextBaseJavaModule {

    public RNHybridNavigatorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void openURL(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The ReadableMap's string form is parsed again with fastjson and only its
                    // "NativeMap" entry is forwarded. When that entry is missing, jsonObject is
                    // null, toJSONString throws, and the call reports failure.
                    JSONObject params = JSON.parseObject(param.toString());
                    JSONObject jsonObject = params.getJSONObject("NativeMap");
                    String spmCnt = "";
                    // spmCnt stays empty when there is no activity or the activity is not a hybrid
                    // page; navigation then proceeds without it.
                    if (getCurrentActivity() != null && getCurrentActivity() instanceof IBaseHybridInterface) {
                        spmCnt = ((IBaseHybridInterface) getCurrentActivity()).getSpmCnt();
                    }
                    HybridNavigatorUtils.getInstance().openUrl(getCurrentActivity(), jsonObject.toJSONString(), spmCnt);
                    callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    @ReactMethod
    public void goBack(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = JSON.parseObject(param.toString());
                    JSONObject jsonObject = params.getJSONObject("NativeMap");
                    String spmCnt = "";
                    if (getCurrentActivity() != null && getCurrentActivity() instanceof IBaseHybridInterface) {
                        spmCnt = ((IBaseHybridInterface) getCurrentActivity()).getSpmCnt();
                    }
                    // Follows the same parse path as openURL and differs only in the
                    // HybridNavigatorUtils method it calls.
                    HybridNavigatorUtils.getInstance().goBack(getCurrentActivity(), jsonObject.toJSONString(), spmCnt);
                    callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    @ReactMethod
    public void registerComeBackHandler(ReadableMap param, Callback callback) {
        try {
            // There is no UI-thread switch here. The activity is cast directly, so a missing
            // activity or one that is not an IBaseHybridInterface throws, and the call reports
            // failure. The response context from the parameters is handed over together with the
            // true flag.
            HybridBaseModel baseModel = RNParamParserUtils.parseObject(param.toString(), HybridBaseModel.class);
            ((IBaseHybridInterface) getCurrentActivity()).setComeBackHandler(true, baseModel.__CN_HYBRID_RESPONSE_CONTEXT__);
            callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void registerNativeGoBackCatcher(ReadableMap param, Callback callback) {
        try {
            // Same pattern using setNativeGoBackCatcher; unregisterNativeGoBackCatcher below
            // passes false with the same kind of context.
            HybridBaseModel baseModel = RNParamParserUtils.parseObject(param.toString(), HybridBaseModel.class);
            ((IBaseHybridInterface) getCurrentActivity()).setNativeGoBackCatcher(true, baseModel.__CN_HYBRID_RESPONSE_CONTEXT__);
            callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void unregisterNativeGoBackCatcher(ReadableMap param, Callback callback) {
        try {
            HybridBaseModel baseModel = RNParamParserUtils.parseObject(param.toString(), HybridBaseModel.class);
            ((IBaseHybridInterface) getCurrentActivity()).setNativeGoBackCatcher(false, baseModel.__CN_HYBRID_RESPONSE_CONTEXT__);
            callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void setPageAlias(ReadableMap param, Callback callback) {
        try {
            // Stores the alias on the current page through the cast activity. isAliasExist, by
            // contrast, queries HybridNavigatorUtils, not the activity.
            PageAliasModel aliasModel = RNParamParserUtils.parseObject(param.toString(), PageAliasModel.class);
            ((IBaseHybridInterface) getCurrentActivity()).setAliasName(aliasModel.aliasName);
            callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void isAliasExist(ReadableMap param, Callback callback) {
        try {
            PageAliasModel aliasModel = RNParamParserUtils.parseObject(param.toString(), PageAliasModel.class);
            // A null model throws here, so the call reports failure rather than exist false.
            boolean isExist = HybridNavigatorUtils.getInstance().isAliasExist(aliasModel.aliasName);
            WritableMap result = new WritableNativeMap();
            result.putBoolean("exist", isExist);
            callback.invoke(ProtocolHelper.getCallbackData(true, result, null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void getPageInput(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no current activity the call reports failure.
                    if (getCurrentActivity() == null) {
                        callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                        return;
                    }
                    // An activity that is not an IBaseHybridInterface makes this cast throw, which
                    // the catch turns into a failure.
                    IBaseHybridInterface pageInterface = ((IBaseHybridInterface) getCurrentActivity());
                    String value = pageInterface.getPageInput();
                    WritableMap result = new WritableNativeMap();
                    // An empty or null input still succeeds, with no "value" key in the result.
                    // Otherwise the string must parse as a JSON object, which RNMapUtils converts
                    // into a WritableMap.
                    if (!TextUtils.isEmpty(value)) {
                        JSONObject jsonValue = JSON.parseObject(value);
                        WritableMap itemObj = RNMapUtils.fromJSONObject(jsonValue);
                        result.putMap("value", itemObj);
                    }

                    callback.invoke(ProtocolHelper.getCallbackData(true, result, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    @ReactMethod
    public void registerWillDisappearCatcher(ReadableMap param, Callback callback) {
        // Unlike the IBaseHybridInterface methods, this checks the type first, so an unsupported
        // activity gets a failure callback without any exception.
        if (getCurrentActivity() != null && getCurrentActivity() instanceof IBaseRNInterface) {
            ((IBaseRNInterface) getCurrentActivity()).registerWillDisappearCatcher(true);
            callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
        } else {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void unRegisterWillDisappearCatcher(ReadableMap param, Callback callback) {
        if (getCurrentActivity() != null && getCurrentActivity() instanceof IBaseRNInterface) {
            ((IBaseRNInterface) getCurrentActivity()).registerWillDisappearCatcher(false);
            callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
        } else {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @Override
    public String getName() {
        return "CNHybridNavigator";
    }
}
