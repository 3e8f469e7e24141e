package com.milavan.android.cnweexsdk.base;

import android.content.Intent;

/**
 * A page that takes the data a later page hands back when the stack is popped to it.
 */
public interface IRNCallBackListener {
    void OnActivityCallBack(Intent intent);
}
