/*
 * Subclass of AliUserRegisterSMSActivity that binds the SMS page views after content is set, then
 * runs initBackTitle and afterViews in that order. The three callback methods are posted through a
 * main-thread Handler. The SMS send and verify calls are wrapped in Runnables handed to sl.a.
 * IntentBuilder_ launches this subclass so that the rerouting applies.
 */
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUCheckCodeHorizontalView;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.ui.widget.SendResultCallback;
import com.alipay.aliusergw.biz.shared.processer.register.vo.RegStatusRes;
import com.alipay.aliusergw.biz.shared.processer.sms.SmsGwRes;

import unnamed.sl;

public final class AliUserRegisterSMSActivity_
    extends AliUserRegisterSMSActivity
{
    /**
     * Constructed with the activity, so it posts to the main thread's looper. afterVerifySms (both
     * overloads) and afterSendSms depend on it.
     */
    private Handler handler = new Handler();

    /**
     * setContentView with the smssend layout must come after super.onCreate, and it is what binds
     * the views below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smssend);
    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * initBackTitle needs mRegisterTitle, and afterViews needs all four fields, so the lookups
     * come first. A wrong id or type here yields null or a ClassCastException.
     */
    private void afterSetContentView_() {
        mRegisterTitle = ((AUTitleBar) findViewById(R.id.smssend_title));
        mNextStep = ((Button) findViewById(R.id.nextStep));
        mCheckCodeView = ((AUCheckCodeHorizontalView) findViewById(R.id.checkCodeSend));
        mSmsMobileTip = ((TextView) findViewById(R.id.smsForMobile));
        initBackTitle();
        afterViews();
    }

    /**
     * Each overload rebinds the fields and reruns initBackTitle and afterViews after super has
     * installed the new views.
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

    public static AliUserRegisterSMSActivity_.IntentBuilder_ intent(Context context) {
        return new AliUserRegisterSMSActivity_.IntentBuilder_(context);
    }

    @SuppressWarnings("unused")
    @Override
    public void afterVerifySms(final RegStatusRes registerStatusVo) {
        // The parent runs later on the Handler's looper, and this call returns at once. The
        // SmsGwRes overload below is handled the same way.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterSMSActivity_.super.afterVerifySms(registerStatusVo);
            }
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void afterSendSms(final SmsGwRes result, final SendResultCallback callback) {
        // The callback is passed through unchanged, so the parent decides when and whether to
        // invoke it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterSMSActivity_.super.afterSendSms(result, callback);
            }
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void afterVerifySms(final SmsGwRes result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterSMSActivity_.super.afterVerifySms(result);
            }
        });
    }

    @Override
    public void verifySms(final String onTextChanged) {
        // Both verifySms overloads and sendSmsInBackground pass their arguments unchanged into a
        // Runnable for sl.a. The parent body runs only when sl.a runs it.
        sl.a(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterSMSActivity_.super.verifySms(onTextChanged);
            }
        });
    }

    @Override
    public void sendSmsInBackground(final String countryCode, final String mobileNo, final SendResultCallback callback) {
        sl.a(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterSMSActivity_.super.sendSmsInBackground(countryCode, mobileNo, callback);
            }
        });
    }

    @Override
    public void verifySms(final String phoneNum, final String checkcode) {
        sl.a(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterSMSActivity_.super.verifySms(phoneNum, checkcode);
            }
        });
    }

    /**
     * Builds an explicit Intent for this class. flags() replaces existing flags, and get() exposes
     * the same Intent so extras can be added.
     */
    public static class IntentBuilder_ {
        private final Intent intent;
        private Context context;

        public IntentBuilder_(Context context) {
            this.context = context;
            intent = new Intent(context, AliUserRegisterSMSActivity_.class);
        }

        public Intent get() {
            return intent;
        }

        public AliUserRegisterSMSActivity_.IntentBuilder_ flags(int flags) {
            intent.setFlags(flags);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }

        /**
         * From a non-Activity context, this falls back to startActivity and no result comes back
         * for requestCode.
         */
        public void startForResult(int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

}
