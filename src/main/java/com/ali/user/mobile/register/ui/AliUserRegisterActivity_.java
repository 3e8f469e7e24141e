/*
 * Subclass of AliUserRegisterActivity that binds its view fields once content is set, then calls
 * init(). It reroutes selected parent methods: the result and UI callbacks are posted through a
 * Handler, and the request methods are wrapped in Runnables handed to sl.a. In both cases the
 * parent implementation runs later rather than inside the call. The flow starts in onCreate:
 * super.onCreate, then setContentView with the register layout. The overridden setContentView
 * binds the views and calls init(), so init always sees populated fields. IntentBuilder_ builds
 * explicit Intents that target this subclass.
 */
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUAbsTableView;
import com.ali.user.mobile.ui.widget.AUCheckCodeGetter;
import com.ali.user.mobile.ui.widget.AUCheckboxWithLinkText;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.alipay.aliusergw.biz.shared.processer.register.vo.RegMixRes;
import com.alipay.aliusergw.biz.shared.processer.register.vo.RegPreVerifyRes;

import unnamed.sl;

public final class AliUserRegisterActivity_
    extends AliUserRegisterActivity
{
    /**
     * The Handler is created while the activity object is constructed, so it posts to that
     * thread's looper, which for an Activity is the main thread. Every after*, stopAnimation and
     * changeButtonStatus override relies on this.
     */
    private Handler handler = new Handler();

    /**
     * Order matters here. super.onCreate must run before setContentView, and setContentView is
     * what triggers view binding and init() through the overrides below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_user_register);
    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * Each cast must match the view type in ali_user_register, or a ClassCastException is thrown.
     * An id that is missing from the layout leaves its field null. init() is called last so that
     * it sees every bound field.
     */
    private void afterSetContentView_() {
        mRegisterView = findViewById(R.id.aliuser_register);
        mTaobaoProtocol = ((TextView) findViewById(R.id.taobao_protocol));
        mCheckCode = ((AUCheckCodeGetter) findViewById(R.id.registerCheckCodeGetter));
        mCheckBox = ((AUCheckboxWithLinkText) findViewById(R.id.register_CheckboxWithLinkText));
        mChoiceRegion = ((AUAbsTableView) findViewById(R.id.choiceRegionTableView));
        mInputBox = ((AUInputBox) findViewById(R.id.phoneInputBox));
        mRegisterTitle = ((AUTitleBar) findViewById(R.id.register_title));
        mBindConfirm = ((Button) findViewById(R.id.bindConfirm));
        init();
    }

    /**
     * All three overloads bind after super.setContentView, so findViewById can find the new views.
     * Calling any overload again rebinds the fields and runs init() a second time.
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

    /**
     * The Intent targets this subclass rather than AliUserRegisterActivity, so the rerouted
     * overrides take effect only when the activity is started this way.
     */
    public static AliUserRegisterActivity_.IntentBuilder_ intent(Context context) {
        return new AliUserRegisterActivity_.IntentBuilder_(context);
    }

    @SuppressWarnings("unused")
    @Override
    public void afterCountryCode(final RegMixRes regMixVo) {
        // The parent method runs on a later turn of the Handler's looper. This override returns
        // right away, and nothing checks whether the activity is still alive when the Runnable
        // runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterActivity_.super.afterCountryCode(regMixVo);
            }
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void stopAnimation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterActivity_.super.stopAnimation();
            }
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void afterSetImage(final Drawable drawable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterActivity_.super.afterSetImage(drawable);
            }
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void changeButtonStatus(final boolean flag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterActivity_.super.changeButtonStatus(flag);
            }
        });
    }

    @SuppressWarnings("unused")
    @Override
    public void afterDoPreSms(final RegPreVerifyRes result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterActivity_.super.afterDoPreSms(result);
            }
        });
    }

    @Override
    public void getCheckCodeUrlThread() {
        // The parent body runs only when sl.a runs the Runnable. The same wrapping is used for
        // getCheckCodeImage, doPreSms and getCountryCode. Their results are meant to come back
        // through the Handler-posted callbacks above.
        sl.a(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterActivity_.super.getCheckCodeUrlThread();
            }
        });
    }

    @Override
    public void getCheckCodeImage(final String url) {
        sl.a(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterActivity_.super.getCheckCodeImage(url);
            }
        });
    }

    @Override
    public void doPreSms() {
        sl.a(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterActivity_.super.doPreSms();
            }
        });
    }

    @Override
    public void getCountryCode() {
        sl.a(new Runnable() {
            @Override
            public void run() {
                AliUserRegisterActivity_.super.getCountryCode();
            }
        });
    }

    /**
     * Holds one explicit Intent for this class. get() returns that same object, so callers can add
     * extras to it before start().
     */
    public static class IntentBuilder_ {
        private final Intent intent;
        private Context context;

        public IntentBuilder_(Context context) {
            this.context = context;
            intent = new Intent(context, AliUserRegisterActivity_.class);
        }

        public Intent get() {
            return intent;
        }

        /**
         * setFlags replaces any flags already set rather than adding to them. A second call
         * therefore discards the first.
         */
        public AliUserRegisterActivity_.IntentBuilder_ flags(int flags) {
            intent.setFlags(flags);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }

        /**
         * When the context is not an Activity, this falls back to a plain startActivity and no
         * result is ever delivered for requestCode.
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
