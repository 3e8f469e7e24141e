/*
 * Subclass of AliUserRegisterSetLoginPassword that binds the password page views once content is
 * set, then calls init() followed by afterViews(). The RSA and registration requests are wrapped
 * in Runnables handed to sl.a. Their callbacks, afterRsa and afterDoRegister, are posted through a
 * main-thread Handler. IntentBuilder_ launches this subclass so that the rerouting applies.
 */
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.alipay.aliusergw.biz.shared.processer.register.vo.RegisterRes;

import unnamed.sl;

public final class AliUserRegisterSetLoginPassword_
    extends AliUserRegisterSetLoginPassword
{
    /**
     * Created during construction of the activity, so afterRsa and afterDoRegister run on the main
     * thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * super.onCreate first, then setContentView with set_pay_password, whose override binds the
     * views and runs init and afterViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_pay_password);
    }

    @SuppressWarnings("unused")
    private void init_(Bundle savedInstanceState) {
    }

    /**
     * mPaymentPasswordInputBox and mConfirmSettingBtn are bound before afterViews, which reads
     * from them. init() is called before afterViews, and that order is kept on every
     * setContentView call.
     */
    private void afterSetContentView_() {
        mRegisterTitle = ((AUTitleBar) findViewById(R.id.titleBar));
        mWebview = ((WebView) findViewById(R.id.accountForApps));
        mSetPWView = ((LinearLayout) findViewById(R.id.set_layout));
        mConfirmSettingBtn = ((Button) findViewById(R.id.comfirmSetting));
        mPaymentPasswordInputBox = ((AUInputBox) findViewById(R.id.payPasswordInput));
        init();
        afterViews();
    }

    /**
     * Each overload rebinds the fields and reruns init() and afterViews() after super has
     * installed the views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

    public static AliUserRegisterSetLoginPassword_.IntentBuilder_ intent(Context context) {
        return new AliUserRegisterSetLoginPassword_.IntentBuilder_(context);
    }

    @SuppressWarnings("unused")
    @Override
    public void afterRsa(final String string) {
        // The parent runs on a later looper turn, and this call returns immediately.
        // afterDoRegister is handled the same way.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterSetLoginPassword_.super.afterRsa(string);
            }
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void afterDoRegister(final RegisterRes result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterSetLoginPassword_.super.afterDoRegister(result);
            }
        });
    }

    @Override
    public void doRsa() {
        // The parent doRsa runs only when sl.a runs the Runnable. doRegister wraps its token
        // argument the same way.
        sl.a(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterSetLoginPassword_.super.doRsa();
            }
        });
    }

    @Override
    public void doRegister(final String token) {
        sl.a(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterSetLoginPassword_.super.doRegister(token);
            }
        });
    }

    /**
     * Explicit Intent builder. setFlags replaces prior flags, and startForResult from a
     * non-Activity context falls back to startActivity, which delivers no result.
     */
    public static class IntentBuilder_ {
        private final Intent intent;
        private Context context;

        public IntentBuilder_(Context context) {
            this.context = context;
            intent = new Intent(context, AliUserRegisterSetLoginPassword_.class);
        }

        public Intent get() {
            return intent;
        }

        public AliUserRegisterSetLoginPassword_.IntentBuilder_ flags(int flags) {
            intent.setFlags(flags);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }

        public void startForResult(int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

}
