/*
 * Declares the operations a webview screen exposes to its H5 page. These cover navigation bar and
 * page control, login and logout outcomes, and native features such as dialing, map, camera and
 * sharing. A loading indicator is also declared. Some methods receive event objects or a WindVane
 * callback context, which carry what is needed to answer the page.
 */
package com.milavan.wireless.mvp.view;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.eventbus.event.BackAndRefreshEvent;
import com.milavan.wireless.eventbus.event.WVCameraCallBackEvent;
import com.milavan.wireless.mtop.business.datamodel.InvitationCodeShareDto;

public interface IWVWebviewView {

    //H5页面 显示dialog
    void showDialogDial(String phoneNumber,boolean cailianpayFastLogin);

    void setNavigationBarOperate(String pageLeftAndRight, boolean showLeftBtn, String title);

    void gotoUrlPage(String url, String pageTitile);

    void pullToRefreshSwitch(boolean enableNewPullFlag,WVCallBackContext wVCallBackContext);

    void finishPage();

    void loginSuccess();

    void loginCancel();

    void logoutSuccess();

    void jumpMap(double latitude,double longitude);

    //H5调用原生相机 回调，通知前端js
    void h5CallBack(WVCameraCallBackEvent wvCameraCallBackEvent);

    void share(InvitationCodeShareDto invitationCodeShareDto);

    void showLoading(boolean isShow);

    void backAndRefresh(BackAndRefreshEvent backAndRefreshEvent);
}
