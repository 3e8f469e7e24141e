/*
 * Handles device-level requests from web pages: opening the dialer, composing an SMS, reading the
 * clipboard, reporting app and device info, checking permissions and writing logs. execute matches
 * the action by name and parses its JSON params where the action takes any. It does the work with
 * the hosting Activity context and answers through the callback with a result, a success or an
 * error code. Each action picks its own error code for failures, either a param error or an
 * exception error. An unknown action sends a no-handler error and returns false.
 */
package com.milavan.wireless.hybrid.impl;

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
import com.milavan.wireless.hybrid.model.LoggerModel;
import com.milavan.wireless.hybrid.model.PermissionModel;
import com.milavan.wireless.hybrid.model.common.WindVaneJsCallBackCommonErrorType;
import com.milavan.wireless.hybrid.service.HybridLogService;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.JsCallbackHelper;
import unnamed.ModelInfoHolder;
import unnamed.HybridLogger;
import unnamed.NetworkUtils;
import unnamed.PermissionUtils;

public class CNHybridDevice extends WVApiPlugin {

    /**
     * 打电话 action 名字
     */
    private final String CALLPHONE_ACTION = "callPhone";

    /**
     * 打电话 参数 名字
     */
    private final String CALLPHONE_PARAM_PHONE_NUMBER = "phoneNumber";

    /**
     * 发短信 action 名字
     */
    private final String SENDMSM_ACTION = "sendSMS";

    /**
     * 发短信 参数 phoneNumber 名字
     */
    private final String SENDMSM_PARAM_PHONE_NUMBER = "phoneNumber";

    /**
     * 发短信 参数 content 名字
     */
    private final String SENDMSM_PARAM_CONTENT = "content";

    /**
     * 读取剪切板 action 名字
     */
    private final String GETCLIPBOARD_ACTION = "getClipboard";

    private final String GETMODELINFO_ACTION = "getModelInfo";

    private final String GETPERMISSION_ACTION = "getPermission";

    private final String PERMISSION_LOCATION = "location";

    private final String PERMISSION_CONTACT = "contact";

    private final String LOGGER_ACTION = "logger";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        boolean result = false;



        // No Activity means no callback at all and false.
        if (mContext == null || !(mContext instanceof Activity)) {
            return false;
        }

        if (CALLPHONE_ACTION.equals(action)) {

            // Dialing also requires the WebView's own context to be an Activity; otherwise an
            // exception error is sent and no dialer opens.
            if (callback.getWebview().getContext() instanceof Activity) {
                try {
                    JSONObject jsonObject = JSON.parseObject(params);
                    String phoneNumber = jsonObject.getString(CALLPHONE_PARAM_PHONE_NUMBER);

                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    mContext.startActivity(intent);
                    JsCallbackHelper.sendSuccess(callback);
                } catch (Exception e) {
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);

                }
            } else {
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
            }


            result = true;
        } else if (SENDMSM_ACTION.equals(action)) {
            try {
                JSONObject jsonObject = JSON.parseObject(params);
                String phoneNumber = jsonObject.getString(SENDMSM_PARAM_PHONE_NUMBER);
                String content = jsonObject.getString(SENDMSM_PARAM_CONTENT);
                // ACTION_VIEW on an "smsto:" URI opens a messaging app addressed to the number,
                // and the "sms_body" extra fills in the text.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + phoneNumber));
                intent.putExtra("sms_body", content);
                mContext.startActivity(intent);
                JsCallbackHelper.sendSuccess(callback);
            } catch (Exception e) {
                // Any failure here, including failing to start the activity, is reported as a
                // param error rather than an exception error.
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_PARAM_ERR, callback);
            }
            result = true;
        } else if (GETCLIPBOARD_ACTION.equals(action)) {
            // Only the text of the first clip item is read; other items are ignored.
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            try{
                // Starts as an empty string, so JS always gets a "content" key, including when
                // there is no service, no clip, or the first item has no text.
                String clipboardText = "";
                if(cm!= null && cm.hasPrimaryClip()){
                    ClipData data = cm.getPrimaryClip();
                    CharSequence clipText = data.getItemAt(0).getText();
                    if (clipText != null) {
                        clipboardText = clipText.toString();
                    }
                }
                Map map = new HashMap<>();
                map.put("content", clipboardText);
                JsCallbackHelper.sendResult(map, callback);
            }catch (Exception e){
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_PARAM_ERR, callback);
            }

            result = true;
        } else if (GETMODELINFO_ACTION.equals(action)) {

            // Collects app version, OS release, device model, device id, environment code and
            // network status into one object sent as the result; params are not read for this
            // action.
            HybridModelInfo hybridModelInfo = new HybridModelInfo();
            hybridModelInfo.appVersion = ModelInfoHolder.getInstance().getAppVerName();
            hybridModelInfo.systemVersion = Build.VERSION.RELEASE;
            // Fixed platform label; the other fields come from the build and the shared holders.
            hybridModelInfo.appPlatform = "Android";
            hybridModelInfo.appModel = Build.MODEL;
            hybridModelInfo.utdid = UTDevice.getUtdid(mContext);
            hybridModelInfo.devEnvironment = ModelInfoHolder.getInstance().getCurrentEnv().code;
            hybridModelInfo.netStatus = NetworkUtils.getNetworkStatus(mContext);
            JsCallbackHelper.sendResult(hybridModelInfo, callback);
            result = true;
        } else if (GETPERMISSION_ACTION.equals(action)) {
            PermissionModel permissionModel;
            try {
                // A params string that cannot be parsed returns at once with a param error.
                permissionModel = JSON.parseObject(params, PermissionModel.class);
            } catch (Exception e) {
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_PARAM_ERR, callback);
                return true;
            }

            // A null model or a missing or empty permission list is also a param error, with no
            // checks run.
            if (permissionModel == null || permissionModel.permissions == null || permissionModel.permissions.size() == 0) {
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_PARAM_ERR, callback);
                return true;
            }

            Map permissionMap = new HashMap();

            Iterator ite = permissionModel.permissions.iterator();
            while (ite.hasNext()) {
                String permission = (String) ite.next();
                // Only "location" and "contact" are checked and other names are skipped, so the
                // map holds at most these two keys. For example, ["location", "camera"] yields a
                // map with just a location entry.
                switch (permission) {
                    case PERMISSION_LOCATION:
                        permissionMap.put(PERMISSION_LOCATION, PermissionUtils.isLocationPermission(mContext));
                        break;
                    case PERMISSION_CONTACT:
                        permissionMap.put(PERMISSION_CONTACT, PermissionUtils.isContactPermission(mContext));
                        break;
                    default:
                        break;
                }
            }
            // A duplicate name just overwrites the same key with the same check.
            JsCallbackHelper.sendResult(permissionMap, callback);
            result = true;
        } else if (LOGGER_ACTION.equals(action)) {
            LoggerModel loggerModel;
            try {
                loggerModel = JSON.parseObject(params, LoggerModel.class);
                if (loggerModel != null) {
                    // The level string is mapped to a log level. The logger receives the callback,
                    // and its return value becomes this call's return value.
                    return HybridLogger.getInstance().logger(HybridLogService.LOG_LEVEL.getEnum(loggerModel.level), loggerModel.module, loggerModel.content, callback);
                } else {
                    // A null parse result, such as from empty params, is reported as a param
                    // error.
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_PARAM_ERR, callback);
                }
            } catch (Exception e) {
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
            }

        } else {
            // Unknown action: report "no handler"; result stays false.
            JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_NO_HANDLER, callback);
        }

        return result;
    }
}
