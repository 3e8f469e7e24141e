/*
 * Five numeric error codes, 60001 to 60005, held as static int constants, each named after its own
 * value.
 */
package com.velrinix.wrieless.advertisenment.api.constants;

import com.android.alibaba.ip.runtime.IpChange;

public class ErrorCode {
    public static final int ERROR_60001 = 60001;
    public static final int ERROR_60002 = 60002;
    public static final int ERROR_60003 = 60003;
    public static final int ERROR_60004 = 60004;
    public static final int ERROR_60005 = 60005;
    public static transient volatile IpChange $ipChange;
}
