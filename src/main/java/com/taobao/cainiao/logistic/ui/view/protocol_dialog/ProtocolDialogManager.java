package com.taobao.cainiao.logistic.ui.view.protocol_dialog;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cainiao.logistic.component.protocolvo.TapEventListener;

import java.util.HashMap;
import java.util.Map;

import unnamed.LogUtil2;

/**
 * Maps the page's protocol dialog types to dialog classes, and shows a new dialog of the type
 * asked for with the event's JSON read into the dialog's data class.
 */
public class ProtocolDialogManager {

    private final Map<String, Class<? extends IProtocolDialog>> dialogClasses = new HashMap<>();

    public void register(String type, Class<? extends IProtocolDialog> dialogClass) {
        dialogClasses.put(type, dialogClass);
    }

    /**
     * @return false when the type is unknown, the data does not read into the dialog's class or
     * the dialog cannot be made
     */
    @SuppressWarnings("unchecked")
    public boolean showProtocolDialog(Context context, String type, JSONObject data, TapEventListener listener) {
        if (context == null || TextUtils.isEmpty(type) || data == null) {
            return false;
        }
        Class<? extends IProtocolDialog> dialogClass = dialogClasses.get(type);
        if (dialogClass == null) {
            return false;
        }
        try {
            IProtocolDialog dialog = dialogClass.newInstance();
            Object vo = data.toJavaObject(dialog.getProtocolVoClass());
            if (vo == null) {
                return false;
            }
            dialog.setTapEventListener(listener);
            dialog.showDialog(context, vo);
            return true;
        } catch (Exception e) {
            LogUtil2.error("logistic_detail_tag", "showProtocolDialog " + type + " failed: " + e.getMessage());
            return false;
        }
    }
}
