/*
 * Holds two shared string constants used as parameter values or keys.
 */
package com.milavan.wireless.mvp.model.param;

public class ParamConstants {
    public static final String NOPAYMENT="NOPAYMENT";
    public static final String TAOBAO_ID = "taobaoId";
}
