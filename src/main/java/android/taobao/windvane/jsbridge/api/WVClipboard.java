/*
 * Exposes a JS bridge action that copies the "text" field of a JSON parameter string onto the
 * system clipboard. execute validates the params and, on success, copyToClipboard writes the clip
 * and reports success through the callback. Every failure path reports through callback.error with
 * a msg code.
 */
package android.taobao.windvane.jsbridge.api;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5与客户端进行剪切板交互接口
 * <p/>
 * 接口签名:
 * param[ text: "", ]
 * callbackFail(result={data:{msg}})
 * error : 系统版本过低(< Honeycomb)、数据不合法
 */
public class WVClipboard extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // ret stays false for empty params, unparsable JSON or a missing text key, and each of
        // these leaves msg at HY_PARAM_ERR. Only the pre-API-11 branch changes msg to HY_FAILED.
        boolean ret = false;
        WVResult result = new WVResult();
        // 默认为数据不合法
        String msg = "HY_PARAM_ERR";

        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject paramObj = new JSONObject(params);
                if (paramObj.has("text")) {
                    String text = paramObj.getString("text");
                    if (Build.VERSION.SDK_INT >= 11) {
                        ret = true;
                        copyToClipboard(callback, text);
                    } else {
                        ret = false;
                        // 系统版本过低
                        msg = "HY_FAILED";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!ret) {
            result.addData("msg", msg);
            callback.error(result);
        }
        return ret;
    }

    @TargetApi(11)
    private void copyToClipboard(WVCallBackContext callback, String text) {
        // 写入到系统剪切板中
        ClipboardManager clipboard = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The text serves as both the clip label and its content.
        ClipData clipData = ClipData.newPlainText(text, text);
        clipboard.setPrimaryClip(clipData);

        callback.success();
    }
}
