/*
 * Drives phone binding: it can fetch the user's info to suggest a number, send an SMS check code,
 * and submit the number with the code. The check-code and bind requests each show a progress mask,
 * and their result handlers hide it. bindMobile remembers the number so that the bind-result
 * handler can report it back to the view with the outcome.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.BindUserMobileEvent;
import com.milavan.wireless.eventbus.event.SendSmsCheckCodeEvent;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mvp.model.IQueryUserInfoAPI;
import com.milavan.wireless.mvp.model.ISendSmsCheckCodeAPI;
import com.milavan.wireless.mvp.model.IUserMobileBindingAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IBindMobileView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.StringUtil;

public class BindMobilePresenter extends BasePresenter {
    private IBindMobileView mView;
    private ISendSmsCheckCodeAPI mSendSmsCheckCodeAPI = InjectContainer.getISendSmsCheckCodeAPI();
    private IUserMobileBindingAPI mUserMobileBindingAPI = InjectContainer.getIUserMobileBindingAPI();
    private IQueryUserInfoAPI mQueryUserInfoAPI = InjectContainer.getIQueryUserInfoAPI();
    /**
     * The number from the last bindMobile call, handed to the view together with the bind result.
     */
    private String wantBindMobile;

    public void setView(IBindMobileView view) {
        this.mView = view;
    }

    /**
     * 自动获取推荐手机号码
     */
    public void getRecommondMobile() {
        mQueryUserInfoAPI.getUserInfo();
    }

    public void sendCheckCodeSms(String mobile) {
        mView.showProgressMask(true);
        mSendSmsCheckCodeAPI.sendCheckCodeSms(mobile);
    }

    /**
     * 绑定手机
     * @param mobile
     * @param smsCheckCode
     */
    public void bindMobile(String mobile, String smsCheckCode){
        mView.showProgressMask(true);
        wantBindMobile = mobile;
        mUserMobileBindingAPI.bind(mobile,smsCheckCode);
    }

    /**
     * 接收service获取到的手机号码
     * @param user
     */
    public void onEvent(CNUserDTO user) {
        // Suggests a number only when a user came back with a non-blank mobile phone; otherwise
        // the view is not told anything.
        if (user != null && StringUtil.isNotBlank(user.getMobilePhone())) {
            mView.onGetRecommondMobile(user.getMobilePhone());
        }
    }

    /**
     * 发送手机验证码的结果
     * @param sendSmsCheckCodeEvent
     */
    public void onEvent(SendSmsCheckCodeEvent sendSmsCheckCodeEvent) {
        // Hides the mask shown in sendCheckCodeSms. A failure picks one of two message resources
        // depending on isSystemError.
        mView.showProgressMask(false);
        if (sendSmsCheckCodeEvent.isSuccess()) {
            mView.onCheckCodeSmsSendSuccess();
        } else {
            mView.showToast(sendSmsCheckCodeEvent.isSystemError() ? R.string.common_network_error : R.string.err_system_error);
        }
    }

    /**
     * 绑定手机的结果
     * @param bindUserMobileEvent
     */
    public void onEvent(BindUserMobileEvent bindUserMobileEvent) {
        mView.showProgressMask(false);
        // Passes the success flag and wantBindMobile, which is still null if bindMobile was never
        // called.
        mView.onBindMobileFinish(bindUserMobileEvent.isSuccess(),wantBindMobile);
    }
}
