/*
 * Four tag strings in an interface, so each is implicitly public static final and inlined by
 * javac.
 */
package com.milavan.wireless.constants;

public interface LogEventConstants {
    public static final String LOGIN = "guoguo_login_TAG";
    public static final String MESSAGE_HANDLER_TAG = "cdss_message_hander";
    public static final String ACCS_TAG = "guoguo_accs";
    public static final String MTOP_TAG = "mtop";

}
