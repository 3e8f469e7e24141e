/*
 * Four string constants, each equal to its own field name; renaming a field leaves its string
 * value unchanged.
 */
package com.milavan.cnloginsdk.config;

public class IntentKeys {
    public static final String INTENT_FACE_VERIFY_FAILED = "INTENT_FACE_VERIFY_FAILED";
    public static final String INTENT_ALIPAY_VERIFY_FAILED = "INTENT_ALIPAY_VERIFY_FAILED";
    public static final String INTENT_VERIFY_FAILED_DIFF = "INTENT_VERIFY_FAILED_DIFF";
    public static final String INTENT_RECOGNIZE_AUDIT_KEY = "INTENT_RECOGNIZE_AUDIT_KEY";
}
