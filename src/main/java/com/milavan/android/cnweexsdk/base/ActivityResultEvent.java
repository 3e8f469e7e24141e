/*
 * Carries a result string back to a caller, together with optional fields that say where the
 * result should be delivered.
 */
package com.milavan.android.cnweexsdk.base;

import com.taobao.weex.bridge.JSCallback;

public class ActivityResultEvent {
    public String resultData;

    public String callback;

    public String callbackId;

    public JSCallback callbackJs;

    public String backToAlias;

    public ActivityResultEvent(String data){
        this.resultData = data;
    }
}
