/*
 * Result codes for callbacks: 0 for success, -1 for failure, -2 for an exception, plus a
 * per-instance description string.
 */
package com.velrinix.wrieless.advertisenment.api.constants;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 回调结果
 */
public class CallbackRet {
    public static final int SUCCESS = 0;
    public static final int FAIL = -1;
    public static final int EXCEPTION = -2;
    public String desc = "";
    public static transient volatile IpChange $ipChange;
}
