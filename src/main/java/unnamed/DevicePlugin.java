/*
 * Serves JavaScript bridge calls from a WindVane web view for device features: opening the dialer
 * or the SMS composer, reading the clipboard, reporting app and device info, checking location and
 * contact permissions, and forwarding log records. execute compares the action string against the
 * action constants in turn and parses the JSON params where an action needs them. It answers
 * through JsCallbackHelper with a success, a result map or object, or an error type. When mContext
 * is not an Activity nothing is answered and false is returned; an unknown action gets a
 * no-handler error but still returns false.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.hybrid.model.HybridModelInfo;
import com.milavan.wireless.hybrid.model.common.WindVaneJsCallBackCommonErrorType;
import com.milavan.wireless.hybrid.service.HybridLogService;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

public class DevicePlugin extends WVApiPlugin {

    /**
     * Action names are matched against execute's action argument, and keys are read from the
     * params JSON; sendSMS reads the same "phoneNumber" key as callPhone.
     */
    private final String callPhoneAction = "callPhone";
    private final String phoneNumberKey = "phoneNumber";

    private final String sendSmsAction = "sendSMS";
    private final String smsPhoneNumberKey = "phoneNumber";
    private final String contentKey = "content";

    private final String getClipboardAction = "getClipboard";

    private final String getModelInfoAction = "getModelInfo";

    /**
     * The getPermission items are matched against these two keys; any other item is ignored.
     */
    private final String getPermissionAction = "getPermission";
    private final String locationPermissionKey = "location";
    private final String contactPermissionKey = "contact";

    private final String loggerAction = "logger";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean handled = false;

        // This guard covers every action: with a null or non-Activity context, no callback is sent
        // at all.
        if(mContext != null && mContext instanceof Activity) {

            if (callPhoneAction.equals(action)) {
                // callPhone also requires the callback's web view context to be an Activity;
                // otherwise it reports an exception error without opening anything.
                if (callback.getWebview().getContext() instanceof Activity) {
                    try {
                        String phoneNumber = JSON.parseObject(params).getString(phoneNumberKey);
                        // The DIAL action opens the dialer with the number filled in rather than
                        // placing the call; params that fail to parse land in the catch as an
                        // exception error.
                        Intent callPhoneIntent = new Intent("android.intent.action.DIAL",
                                Uri.parse("tel:" + phoneNumber));
                        mContext.startActivity(callPhoneIntent);
                        JsCallbackHelper.sendSuccess(callback);
                    } catch (Exception e) {
                        JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
                    }
                } else {
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
                }
                handled = true;
            } else if(sendSmsAction.equals(action)) {
                try {
                    JSONObject model = JSON.parseObject(params);
                    String phoneNumber = model.getString(smsPhoneNumberKey);
                    String content = model.getString(contentKey);
                    // The "smsto:" URI plus the "sms_body" extra opens a composer with recipient
                    // and text filled in; any failure here is reported as a parameter error,
                    // unlike callPhone's exception error.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("smsto:" + phoneNumber));
                    intent.putExtra("sms_body", content);
                    mContext.startActivity(intent);
                    JsCallbackHelper.sendSuccess(callback);
                } catch (Exception e) {
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_PARAM_ERR, callback);
                }
                handled = true;
            } else if(getClipboardAction.equals(action)) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                try {
                    // Starting from the empty string means a missing clipboard service, an empty
                    // clipboard or a first item without text all answer {"content": ""}. Only item
                    // 0 of the primary clip is read.
                    String content = "";
                    if(clipboard != null && clipboard.hasPrimaryClip()) {
                        ClipData clip = clipboard.getPrimaryClip();
                        CharSequence text = clip.getItemAt(0).getText();
                        if (text != null) {
                            content = text.toString();
                        }
                    }
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put(contentKey, content);
                    JsCallbackHelper.sendMap(map, callback);
                } catch (Exception e) {
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_PARAM_ERR, callback);
                }
                handled = true;
            } else if(getModelInfoAction.equals(action)) {
                // App version and environment code come from ModelInfoHolder, OS release and model
                // from Build, the device id from UTDevice and the network state from NetworkUtils;
                // the platform is fixed to "Android". Unlike the other actions, this branch has no
                // try/catch.
                HybridModelInfo hybridModelInfo = new HybridModelInfo();
                hybridModelInfo.appVersion = ModelInfoHolder.getInstance().getAppVerName();
                hybridModelInfo.systemVersion = Build.VERSION.RELEASE;
                hybridModelInfo.appPlatform = "Android";
                hybridModelInfo.appModel = Build.MODEL;
                hybridModelInfo.utdid = UTDevice.getUtdid(mContext);
                hybridModelInfo.devEnvironment = ModelInfoHolder.getInstance().getCurrentEnv().code;
                hybridModelInfo.netStatus = NetworkUtils.getNetworkStatus(mContext);
                JsCallbackHelper.sendResult(hybridModelInfo, callback);
                handled = true;
            } else if(getPermissionAction.equals(action)) {
                // A parse failure sends a parameter error and returns true at once; a null model
                // or a null or empty items list also gets a parameter error.
                StringListModel model = null;
                try {
                    model = JSON.parseObject(params, StringListModel.class);
                } catch (Exception e) {
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_PARAM_ERR, callback);
                    return true;
                }
                if(model == null || model.items == null || model.items.size() == 0) {
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_PARAM_ERR, callback);
                    handled = true;
                } else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    // Only "location" and "contact" produce entries, and a repeated key just
                    // overwrites its entry: items ["location", "foo", "location"] answer a map
                    // holding only the location result.
                    for(String key : model.items) {
                        switch (key) {
                            case locationPermissionKey:
                                map.put(locationPermissionKey, PermissionUtils.isLocationPermission(mContext));
                                break;
                            case contactPermissionKey:
                                    map.put(contactPermissionKey, PermissionUtils.isContactPermission(mContext));
                                break;
                            default:
                                break;
                        }
                    }
                    JsCallbackHelper.sendMap(map, callback);
                    handled = true;
                }
            } else if(loggerAction.equals(action)) {
                try {
                    // A record that parses to null is still acknowledged with success, without
                    // logging; the level string is mapped through LOG_LEVEL.getEnum, and a failure
                    // in parsing or logging gives an exception error.
                    LogRecord model = JSON.parseObject(params, LogRecord.class);
                    if(model != null) {
                        HybridLogger.getInstance().logger(HybridLogService.LOG_LEVEL.getEnum(model.level), model.module, model.content);
                    }
                    JsCallbackHelper.sendSuccess(callback);
                } catch (Exception e) {
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
                }
                handled = true;
            } else {
                // The error callback is sent, but handled stays false for this case.
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_NO_HANDLER, callback);
            }
        }
        // True for every recognized action, including those that ended with an error callback.
        return handled;
    }
}
