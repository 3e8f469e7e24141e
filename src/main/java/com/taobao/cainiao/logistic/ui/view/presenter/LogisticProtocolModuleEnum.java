/*
 * Names the three modules of a page protocol (head, background and body) by their string key, and
 * create maps a key back to its constant.
 */
package com.taobao.cainiao.logistic.ui.view.presenter;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum LogisticProtocolModuleEnum {
    HEAD("head"),
    BACKGROUND("background"),
    BODY("body");
    
    public static transient volatile IpChange $ipChange = null;
    private String key;

    public String getKey() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.key;
        }
        return (String) ipChange.ipc$dispatch("16c52370", new Object[]{this});
    }

    private LogisticProtocolModuleEnum(String str) {
        this.key = str;
    }

    public static LogisticProtocolModuleEnum create(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LogisticProtocolModuleEnum) ipChange.ipc$dispatch("b379b4dc", new Object[]{str});
        } else {
            // Linear scan over the constants with an exact, case-sensitive match. For example,
            // "body" gives BODY, while "Body", an unknown key or null give null.
            for (LogisticProtocolModuleEnum logisticProtocolModuleEnum : values()) {
                if (TextUtils.equals(str, logisticProtocolModuleEnum.key)) {
                    return logisticProtocolModuleEnum;
                }
            }
            return null;
        }
    }

    public static Object ipc$super(LogisticProtocolModuleEnum logisticProtocolModuleEnum, String str, Object... objArr)
            throws InstantReloadException {
        // No method name is handled, so every call ends in an InstantReloadException that reports
        // the requested name and its hash code.
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()),
                "com/taobao/cainiao/logistic/ui/view/presenter/LogisticProtocolModuleEnum"));
    }
}
