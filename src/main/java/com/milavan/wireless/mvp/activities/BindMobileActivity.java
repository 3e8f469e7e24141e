/*
 * Screen where the user enters a mobile number, asks for an SMS check code and then binds the
 * number. The get-code and bind actions go to the aqk presenter as bX and H, and outcomes come
 * back through the arb callbacks further down. onCreate wires the views and listeners, then either
 * prefills a number passed in under NEED_BIND_PHONE or calls the presenter's eK. A successful SMS
 * send disables the code button and starts a one-second countdown on a Handler. A successful bind
 * returns the number under SUCCESS_MOBILE and finishes the screen.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.uikit.view.component.ClearEditText;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.PhoneParser;
import com.milavan.wireless.utils.PhoneUtils;
import com.milavan.wireless.utils.WindowUtil;
import com.milavan.wireless.widget.view.CheckableTextView;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.akc;
import unnamed.aqk;
import unnamed.aqw;
import unnamed.arb;
import unnamed.ato;
import unnamed.brd;

public class BindMobileActivity extends BaseActivity implements arb {
    /**
     * Request code that Nav2Me passes when it starts this screen for a result.
     */
    public static final int REQUEST_CODE_BIND_MOBILE = 10;
    /**
     * Intent extra key for a number to prefill. A non-empty value also marks the launch as an
     * outside jump, which shows the bind hint.
     */
    public static final String NEED_BIND_PHONE = "needBindPhone";
    /**
     * Result extra key under which onBindMobileFinish returns the bound number.
     */
    public static final String SUCCESS_MOBILE = "SUCCESS_MOBILE";
    private static final String SERVICE_DECLARATION_URL = "http://www.delivery.example/markets/statements";
    /**
     * Length of the resend countdown. The runnable shows 61 values, from 60 down to 0, before it
     * re-enables the button.
     */
    private static final int RESEND_TIME_SECONDS = 60;
    /**
     * Request code for picking a number from ContactActivity; onActivityResult handles it.
     */
    public static final int CONTACT_REQUEST_CODE = 4;
    private TitleBarView mTitleBarView;
    private ClearEditText mInputPhoneText;
    private EditText mInputVerifyCode;
    private CheckableTextView mCheckText;
    private Button mAgreementButton;
    private Button mGetVerifyCode;
    private Button mConfirmBindButton;
    private ImageView mAddressImageView;
    /**
     * Created along with the activity and given this view in onCreate; getPresenter exposes the
     * same instance.
     */
    private aqk mPresenter = new aqk();
    /**
     * Shared by both text fields, so any edit to the phone or the code recalculates whether
     * confirm is enabled.
     */
    private TextWatcher mCustomTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // 更新提交按钮是否可用
            refreshConfirmButtonStatus();
        }
    };
    /**
     * Integer.MIN_VALUE means no countdown is running. The runnable replaces it with
     * RESEND_TIME_SECONDS on its first tick and restores it once the count drops below zero.
     */
    private int remainSeconds = Integer.MIN_VALUE;
    private Handler mHandle = new Handler();
    /**
     * Trace of the countdown: the first run sets 60, shows 60, stores 59 and reposts itself after
     * 1000 ms. The run that shows 0 stores -1. The next run sees -1, restores the resend label,
     * enables the button and resets the sentinel, so the button stays disabled for about 61
     * seconds.
     */
    private Runnable mResendTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the tick chain once the activity is finishing, so no further ticks are posted.
            if (isFinishing()) return;

            if (remainSeconds == Integer.MIN_VALUE) {
                remainSeconds = RESEND_TIME_SECONDS;
            }

            if (remainSeconds >= 0) {
                mGetVerifyCode.setText(String.format(getString(ato.g.bind_phone_after), remainSeconds));
                remainSeconds--;
                // schedule the next countdown tick
                mHandle.postDelayed(this, 1000);
            } else {
                mGetVerifyCode.setText(getString(ato.g.reget_verify_code));
                mGetVerifyCode.setEnabled(true);
                remainSeconds = Integer.MIN_VALUE;
            }
        }
    };
    /**
     * Numbers already bound, passed in through Nav2Me. It stays null when none were supplied, and
     * the get-code check treats null as no duplicates.
     */
    private ArrayList<String> mBindMobiles;
    private RelativeLayout mBindHint;
    private TextView mBindHintText;
    /**
     * True only when a number arrived under NEED_BIND_PHONE; it decides whether
     * onGetRecommondMobile shows the hint banner.
     */
    private boolean mThirdPartyJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ato.f.bind_mobile_layout);

        // Views must be looked up before the title bar and listeners are set up, because those
        // steps use the fields directly.
        findViewByIds();
        // activate presenter
        mPresenter.a(this);

        initTitleBarView();
        initListener();

        // binded mobiles
        Serializable mBindMobilesSerializable = getIntent().getSerializableExtra("binded_mobiles");
        // The key matches the one Nav2Me writes. Nav2Me leaves it out for an empty list, so null
        // here means no known bindings.
        if (mBindMobilesSerializable != null)
            mBindMobiles = (ArrayList<String>) mBindMobilesSerializable;

        // 检查外部传入，可能需要绑定的手机号。
        if (!TextUtils.isEmpty(getIntent().getStringExtra(NEED_BIND_PHONE))) {
            // Set before onGetRecommondMobile runs, because that method reads it to decide whether
            // to show the hint.
            mThirdPartyJump = true;
            onGetRecommondMobile(getIntent().getStringExtra(NEED_BIND_PHONE));
        } else {
            // When no number is supplied, the presenter's eK is called instead of prefilling the
            // field here.
            mPresenter.eK();
        }
    }

    /**
     * The phone field, code field, code button, contact icon and bind hint views are looked up
     * inside the input area. The agreement and confirm controls are looked up inside the submit
     * area.
     */
    private void findViewByIds() {
        mTitleBarView = (TitleBarView) findViewById(ato.e.bind_mobile_layout_titlebar);

        View inputArea = findViewById(ato.e.input_phone_area);
        mInputPhoneText = (ClearEditText) inputArea.findViewById(ato.e.bind_mobile_layout_input_mobile);
        mInputVerifyCode = (EditText) inputArea.findViewById(ato.e.bind_mobile_layout_input_verify_code);
        mGetVerifyCode = (Button) inputArea.findViewById(ato.e.bind_mobile_layout_get_verify_code);
        mAddressImageView = (ImageView) inputArea.findViewById(ato.e.bind_mobile_address_book_imageView);

        View submitArea = findViewById(ato.e.input_phone_submit_area);
        mCheckText = (CheckableTextView) submitArea.findViewById(ato.e.bind_mobile_layout_agreement_checkview);
        mAgreementButton = (Button) submitArea.findViewById(ato.e.bind_mobile_layout_agreement_enter_btn);
        mConfirmBindButton = (Button) submitArea.findViewById(ato.e.bind_mobile_layout_confirm_bind_button);

        mBindHint = (RelativeLayout) inputArea.findViewById(ato.e.bind_phone_hint);
        mBindHintText = (TextView) inputArea.findViewById(ato.e.bind_phone_hint_text);
    }

    /**
     * Back in the title bar hides the keyboard and finishes with RESULT_CANCELED, so the caller
     * gets no SUCCESS_MOBILE.
     */
    private void initTitleBarView() {
        mTitleBarView.X(ato.g.bind_mobile);
        mTitleBarView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide soft keyboard
                WindowUtil.hideSoftKeyBoard(BindMobileActivity.this);

                setResult(RESULT_CANCELED);
                finish();

            }
        });
    }

    /**
     * Starts with the agreement checked. The check view has no change listener, so its click
     * handler toggles the state itself and then refreshes the confirm button.
     */
    private void initListener() {
        mCheckText.setChecked(true);

        // editText(2) + checkbox
        mCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCheckText.setChecked(!mCheckText.isChecked());
                refreshConfirmButtonStatus();
            }
        });

        mAgreementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.from(BindMobileActivity.this)
                        .toUri(SERVICE_DECLARATION_URL);
            }
        });

        // The number must first pass PhoneParser's mobile check, then must not appear in
        // mBindMobiles by exact string match. Only after both checks does the presenter's bX
        // receive it; otherwise a toast names the rule that failed.
        mGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // valid phone number
                if (PhoneParser.isValidCommonMobileNumber(mInputPhoneText.getText().toString())) {
                    // check if mobile existed
                    if (mBindMobiles == null || mBindMobiles.size() == 0 ||
                            !mBindMobiles.contains(mInputPhoneText.getText().toString())) {
                        // send request to query phone number verifyCode
                        mPresenter.bX(mInputPhoneText.getText().toString());
                    } else {
                        showToast(getString(ato.g.bind_phone_repeat_bind));
                    }
                } else {
                    showToast(getString(ato.g.entrust_toast_phone_error));
                }
            }
        });

        // Checks the phone, the code and the agreement again before calling the presenter's H with
        // the number and code. The four-character code minimum lives in
        // refreshConfirmButtonStatus, which controls whether this button can be pressed.
        mConfirmBindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mInputPhoneText.getText().toString()) &&
                        !TextUtils.isEmpty(mInputVerifyCode.getText().toString()) &&
                        mCheckText.isChecked()) {
                    // send request to bind phone number and verifyCode
                    mPresenter.H(mInputPhoneText.getText().toString(), mInputVerifyCode.getText().toString());
                } else {
                    showToast(getString(ato.g.make_bind_phone_fill_ok));
                }
            }
        });

        // Opens ContactActivity for a result; the picked number comes back in onActivityResult
        // under CONTACT_REQUEST_CODE.
        mAddressImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通讯录点击埋点
                akc.ctrlClick("contact");
                Intent intent = new Intent(BindMobileActivity.this, ContactActivity.class);
                startActivityForResult(intent, CONTACT_REQUEST_CODE);
            }
        });

        // Watchers are attached only after the rest of the setup. The refresh that follows sets
        // the starting state, which is disabled while both fields are empty.
        mInputPhoneText.addTextChangedListener(mCustomTextWatcher);
        mInputVerifyCode.addTextChangedListener(mCustomTextWatcher);

        // everything ready, init confirm button status
        refreshConfirmButtonStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CONTACT_REQUEST_CODE:
                // Ignores cancelled picks and a null intent. The number goes through
                // PhoneUtils.formatPhone before it is shown, and setting the text fires the
                // watcher, so confirm is re-evaluated.
                if (resultCode == RESULT_OK && data != null) {
                    String phone = data.getStringExtra("phone");
                    mInputPhoneText.setText(PhoneUtils.formatPhone(phone));
                    // set cursor to last
                    mInputPhoneText.setSelection(mInputPhoneText.getText().length());
                }
                break;
        }
    }

    /**
     * Enables confirm only when the agreement is checked, neither field is empty and the code has
     * at least 4 characters. For example, a 3-character code keeps confirm disabled even with a
     * valid phone number.
     */
    private void refreshConfirmButtonStatus() {
        boolean canConfirm = mCheckText.isChecked() &&
                !isViewTextEmpty(mInputPhoneText) &&
                !isViewTextEmpty(mInputVerifyCode) &&
                mInputVerifyCode.length() >= 4;

        mConfirmBindButton.setEnabled(canConfirm);
    }

    @Override
    public aqw getPresenter() {
        return mPresenter;
    }


    public static final String BIND_TYPE = "BIND_TYPE";

    public static final String TYPE_ADD = "ADD_MOBILE";

    /**
     * Starts this screen for a result with REQUEST_CODE_BIND_MOBILE, storing bindType under
     * BIND_TYPE. The bound list is attached only when it is non-empty, which matches the null
     * check in onCreate.
     */
    public static void Nav2Me(Context fromActivity, String bindType, ArrayList<String> bindedMobiles) {
        Bundle bundle = new Bundle();
        bundle.putString(BIND_TYPE, bindType);

        if (bindedMobiles != null && bindedMobiles.size() != 0) {
            bundle.putSerializable("binded_mobiles", bindedMobiles);
        }

        Router.from(fromActivity)
                .withExtras(bundle)
                .forResult(REQUEST_CODE_BIND_MOBILE)
                .toUri("guoguo://go/input_identifyingcode");
    }

    @Override
    public void onGetRecommondMobile(String myPhoneMobile) {
        if (mThirdPartyJump) {
            mBindHint.setVisibility(View.VISIBLE);
            String bindPhoneHintText = brd.a().getConfig("common", "bind_phone_hint_text", "此手机号还没有绑定，绑定后就能看到商品、取件码等信息啦！");
            mBindHintText.setText(bindPhoneHintText);
        }

        mInputPhoneText.setText((myPhoneMobile));

        // set cursor to last
        mInputPhoneText.setSelection(mInputPhoneText.getText().length());
    }

    @Override
    public void onCheckCodeSmsSendSuccess() {
        // set button state
        mGetVerifyCode.setEnabled(false);
        // remaining 60 seconds and allow requesting again.
        mHandle.post(mResendTimeRunnable);
    }

    @Override
    public void onBindMobileFinish(boolean success, String successMobile) {
        if (success) {
            // return the bound mobile to the caller
            Intent data = new Intent();
            data.putExtra(SUCCESS_MOBILE, successMobile);
            setResult(RESULT_OK, data);
            // hide soft keyboard
            WindowUtil.hideSoftKeyBoard(this);
            finish();
        } else {
            showToast(ato.g.please_input_correct_verify_code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown tick so the runnable cannot fire after destruction, then
        // drops the Handler; the null check makes a repeat call do nothing.
        if (mHandle != null) {
            mHandle.removeCallbacks(mResendTimeRunnable);
            mHandle = null;
        }
    }
}
