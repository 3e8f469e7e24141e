/*
 * Declares delivery of an unregister examination result with a flag, error code and message, and
 * hands over a WindVane callback context.
 */
package com.milavan.wireless.mvp.view;

import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * 注销快递员view 接口
 */
public interface IUnregisterCourierView {

    public void examineResult(boolean isPregisterd, int errorCode, String errorMsg);

    public void h5CallBack(WVCallBackContext callBackContext);
}
