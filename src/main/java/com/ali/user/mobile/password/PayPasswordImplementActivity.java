/*
 * Activity that reads a token and mobile number from its launching Intent and sets up the
 * payment-password field. The field and the confirm button are linked through a text-change
 * checker, and the keyboard is opened on the field. Its view fields are public and are not
 * assigned in this class, so they must be set before afterViews runs.
 */
package com.ali.user.mobile.password;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ali.user.mobile.base.BaseActivity;
import com.ali.user.mobile.register.service.UserRegisterService;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.ui.widget.validator.EditTextHasNullChecker;

import unnamed.rf;

@rf
public class PayPasswordImplementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 上一个页面传递的token
     */
    public String              mToken;

    /**
     * 手机号
     */
    public String              mobileNo;

    /**
     * 付款密码 (支付宝支付密码)
     */
    public EditText            mPaymentPasswordInput;

    /**
     * 确认设置按钮
     */
    public Button              mConfirmSettingBtn;

    /**
     * 设置密码布局
     */
    public LinearLayout        mSetPWView;

    public UserRegisterService mService;

    /**
     * 付款密码(支付宝支付密码) 输入框
     */
    public AUInputBox          mPaymentPasswordInputBox;

    @Override
    public void onClick( View view ) {
    }

    /**
     * Precondition: mPaymentPasswordInputBox and mConfirmSettingBtn must already be non-null, or
     * this throws NullPointerException. The "token" and "mobileno" extras come back null if the
     * launching Intent did not carry them.
     */
    public void afterViews() {
        Intent it = getIntent();
        mToken = it.getStringExtra("token");
        mobileNo = it.getStringExtra("mobileno");

        // The inner EditText is pulled out first because both initViewChains and
        // showInputMethodPannel work on it rather than on the box.
        mPaymentPasswordInput = mPaymentPasswordInputBox.getEtContent();
        mConfirmSettingBtn.setOnClickListener((View.OnClickListener) this);

        initViewChains();
        showInputMethodPannel(mPaymentPasswordInput);
    }

    /**
     * The checker is given the confirm button through addNeedEnabledButton and the password field
     * through addNeedCheckView. It is then attached as a TextWatcher, so it runs again on every
     * edit of the field.
     */
    private void initViewChains() {
        EditTextHasNullChecker checker = new EditTextHasNullChecker();
        checker.addNeedEnabledButton(mConfirmSettingBtn);
        checker.addNeedCheckView(mPaymentPasswordInput);
        mPaymentPasswordInput.addTextChangedListener(checker);
    }

}
