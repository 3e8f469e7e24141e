/*
 * Collects a phone number and an SMS verification code, requires the agreement box to be ticked,
 * and asks BindPhonePresenter to send the code and perform the bind. The presenter reports back
 * through the BindPhoneView callbacks. onCreateView attaches the presenter and finds the views,
 * then onViewCreated prefills an optional number and wires the listeners. The checkbox and a
 * shared text watcher keep the confirm button's enabled state in step with the inputs. A
 * successful send starts a countdown driven by a Handler and the shared remainSeconds field, and
 * onDestroyView cancels it. A number can also be picked through ContactActivity under request code
 * 4.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mvp.activities.ContactActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.uikit.view.component.ClearEditText;
import com.milavan.wireless.utils.PhoneParser;
import com.milavan.wireless.utils.WindowUtil;
import com.milavan.wireless.widget.view.CheckableTextView;

import unnamed.BasePresenter;
import unnamed.BindPhonePresenter;
import unnamed.BindPhoneView;
import unnamed.ControlTracker;
import unnamed.ModuleR;
import unnamed.R;

public class BindPhoneFragment extends BaseFragment implements BindPhoneView {

    private static final String SERVICE_DECLARATION_URL = "http://www.declaration.example/statements";

    /**
     * Because the countdown displays every value from 60 down to 0, the resend button comes back
     * after about 61 one-second ticks.
     */
    private static final int RESEND_TIME_SECONDS = 60;

    private Button mAgreementButton;
    private ClearEditText mInputPhoneText;
    private CheckableTextView mCheckText;
    private EditText mInputVerifyCode;
    private Button mGetVerifyCode;
    private Button mConfirmBindButton;

    private ImageView mAddressImageView;

    /**
     * The presenter is created with the fragment and exposed through getPresenter.
     */
    private BindPhonePresenter mPresenter = new BindPhonePresenter();

    /**
     * This is the argument key read in initParams to prefill the phone field.
     */
    public static final String BIND_PHONE_NUMBER = "bind_phone_number";

    private String mBindPhoneNumber;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bind_phone_layout, container, false);
        // Attaching here, before onViewCreated wires any listener, binds the presenter before a
        // click can reach it.
        mPresenter.attachView(this);
        findViewByIds(rootView);
        return rootView;
    }

    private void findViewByIds(View rootView) {
        View inputPhoneArea = rootView.findViewById(R.id.input_phone_area);
        // These views are looked up inside the input area container, so their ids must belong to
        // that sub-layout.
        this.mInputPhoneText = (ClearEditText)inputPhoneArea.findViewById(R.id.bind_mobile_layout_input_mobile);
        this.mInputVerifyCode = (EditText)inputPhoneArea.findViewById(R.id.bind_mobile_layout_input_verify_code);
        this.mGetVerifyCode = (Button)inputPhoneArea.findViewById(R.id.bind_mobile_layout_get_verify_code);
        this.mAddressImageView = (ImageView)inputPhoneArea.findViewById(R.id.bind_mobile_address_book_imageView);

        View inputPhoneSubmitArea = rootView.findViewById(R.id.input_phone_submit_area);
        this.mCheckText = (CheckableTextView)inputPhoneSubmitArea.findViewById(R.id.bind_mobile_layout_agreement_checkview);
        this.mAgreementButton = (Button)inputPhoneSubmitArea.findViewById(R.id.bind_mobile_layout_agreement_enter_btn);
        this.mConfirmBindButton = (Button)inputPhoneSubmitArea.findViewById(R.id.bind_mobile_layout_confirm_bind_button);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Params must load before initView reads mBindPhoneNumber, and initListener ends by
        // setting the button's first enabled state.
        this.initParams();
        this.initView();
        this.initListener();

        ControlTracker.ctrlClick("importdisplay");
    }

    private void initParams() {
        if(null != getArguments()) {
            mBindPhoneNumber = getArguments().getString(BIND_PHONE_NUMBER);
        }
    }

    private void initView() {
        if(!TextUtils.isEmpty(mBindPhoneNumber)) {
            mInputPhoneText.setText(mBindPhoneNumber);
            // This moves the cursor to the end of the prefilled number.
            mInputPhoneText.setSelection(mInputPhoneText.getText().length());
        }
    }

    private void initListener() {
        // The agreement starts ticked each time the view is created; every click flips it and
        // re-evaluates the confirm button.
        this.mCheckText.setChecked(true);
        this.mCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckText.setChecked(!mCheckText.isChecked());
                refreshConfirmButtonStatus();
            }
        });
        this.mAgreementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.from(getActivity()).toUri(SERVICE_DECLARATION_URL);
            }
        });

        this.mGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked for validity before any request is made; an invalid number
                // only shows a toast, and the button stays enabled.
                if(PhoneParser.isValidCommonMobileNumber(mInputPhoneText.getText().toString())) {
                    mPresenter.getVerifyCode(mInputPhoneText.getText().toString());
                } else {
                    showToast(getString(R.string.entrust_toast_phone_error));
                }
            }
        });
        this.mConfirmBindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This repeats the emptiness and agreement checks, while the four-character code
                // minimum is enforced only through the button's enabled state.
                if (TextUtils.isEmpty(mInputPhoneText.getText().toString()) ||
                        TextUtils.isEmpty(mInputVerifyCode.getText().toString()) ||
                        !mCheckText.isChecked()) {
                    showToast(getString(R.string.make_bind_phone_fill_ok));
                    return;
                }
                mPresenter.bindPhone(
                        mInputPhoneText.getText().toString(),
                        mInputVerifyCode.getText().toString());
                // The bind event is recorded only after a request has actually been made.
                ControlTracker.ctrlClick("importbind");
            }
        });

        this.mAddressImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlTracker.ctrlClick("contact");
                Intent intent = new Intent(getActivity(), ContactActivity.class);
                // Request code 4 is matched in onActivityResult to take the chosen number.
                startActivityForResult(intent, 4);
            }
        });

        // One watcher serves both fields, so an edit to either re-evaluates the button.
        this.mInputPhoneText.addTextChangedListener(mCustomTextWatcher);
        this.mInputVerifyCode.addTextChangedListener(mCustomTextWatcher);

        // With a prefilled number but no code, this leaves the button disabled.
        this.refreshConfirmButtonStatus();
    }

    private TextWatcher mCustomTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshConfirmButtonStatus();
        }
    };

    private void refreshConfirmButtonStatus() {
        // For example, with the box ticked, phone "13812345678" and code "123", the length 3 is
        // below 4, so the button is disabled; "1234" enables it.
        boolean isEnable =
                mCheckText.isChecked() &&
                        !TextUtils.isEmpty(mInputPhoneText.getText().toString()) &&
                        !TextUtils.isEmpty(mInputVerifyCode.getText().toString()) &&
                        mInputVerifyCode.length() >= 4;
        mConfirmBindButton.setEnabled(isEnable);
    }

    @Override
    public void onGetRecommondMobile(String recommondMobile) {

    }

    @Override
    public void onCheckCodeSmsSendSuccess() {
        // Disabling the send button blocks repeat requests until the countdown runnable turns it
        // back on.
        mGetVerifyCode.setEnabled(false);
        // post runs the first tick at once, which sets remainSeconds to 60.
        mHandle.post(mResendTimeRunnable);
    }

    @Override
    public void onBindMobileFinish(boolean isSuccess, String mobile) {
        if(isSuccess) {
            this.showToast(this.getString(R.string.bind_phone_success));

            // The keyboard is hidden before routing away and finishing.
            WindowUtil.hideSoftKeyBoard(getActivity());

            Bundle bundle = new Bundle();
            // This flag travels as an extra with the route below.
            bundle.putBoolean("is_from_bind_phone_guide", true);

            Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/bindphone");
            finish();
        } else {
            // Every failed bind is reported with the same wrong-code message.
            this.showToast(R.string.please_input_correct_verify_code);
        }
    }

    /**
     * The Handler binds to the looper of the thread that constructs the fragment; because the
     * runnable updates views, that thread must be the UI thread.
     */
    private Handler mHandle = new Handler();

    // Integer.MIN_VALUE marks that no countdown is running
    private int remainSeconds = Integer.MIN_VALUE;
    private Runnable mResendTimeRunnable = new Runnable() {
        @Override
        public void run() {

            // When the activity is gone or finishing, the tick neither updates nor reschedules, so
            // the chain stops.
            if(null != getActivity() && !getActivity().isFinishing()) {
                if (remainSeconds == Integer.MIN_VALUE) {
                    remainSeconds = RESEND_TIME_SECONDS;
                }

                // Each tick shows the value, decrements it and reposts itself; once the value
                // reaches -1, the next tick restores the button text, re-enables it and resets the
                // sentinel.
                if (remainSeconds >= 0) {
                    mGetVerifyCode.setText(String.format(getString(ModuleR.string.bind_phone_after), remainSeconds));
                    --remainSeconds;
                    mHandle.postDelayed(this, 1000);
                } else {
                    mGetVerifyCode.setText(getString(ModuleR.string.reget_verify_code));
                    mGetVerifyCode.setEnabled(true);
                    remainSeconds = Integer.MIN_VALUE;
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Pending ticks are removed so none can touch views after they are destroyed, and the
        // reset makes a recreated view count from 60 again.
        mHandle.removeCallbacks(mResendTimeRunnable);
        remainSeconds = Integer.MIN_VALUE;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // A cancelled pick or missing data leaves the field unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String mobileNumber = data.getStringExtra("phone");
                    mInputPhoneText.setText(mobileNumber);
                    mInputPhoneText.setSelection(mInputPhoneText.getText().length());
                }
                break;
            default:
                break;
        }
    }

}
