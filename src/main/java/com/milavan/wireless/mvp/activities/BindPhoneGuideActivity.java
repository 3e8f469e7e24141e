/*
 * Shows a phone-binding guide with one of two fragments in the guide_phone_content container. If
 * the launching intent carries a phone number, the confirmation fragment is shown and receives
 * that number; otherwise the bind fragment is shown. mCurrentFragment records which fragment is on
 * screen. The close button uses it to report a matching click event before finishing, and
 * jumpToBindFragment changes it when it switches to the bind fragment.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.BindPhoneConfirmFragment;
import com.milavan.wireless.mvp.activities.fragments.BindPhoneFragment;

import unnamed.akc;
import unnamed.aqw;
import unnamed.ato;

/**
 * @desc 绑定手机引导页
 */
public class BindPhoneGuideActivity extends BaseFragmentActivity{
    /**
     * Key read from the launching intent's extras and reused as the argument key for the
     * confirmation fragment.
     */
    public final static String NEED_BIND_PHONE_NUMBER = "needBindPhoneNumber";
    private String mNeedBindPhoneNumber;   //订单需绑定的手机号码
    /**
     * Holds the class name of the fragment on screen; it is set every time a fragment is placed.
     */
    private String mCurrentFragment; //记录当前Fragment

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setPageName("Page_CNShowimport");
        setContentView(ato.f.bind_phone_guide_layout);

        // Must run before the emptiness check below, since it is what fills mNeedBindPhoneNumber.
        getGuideMobile();
        initCloseWindow();
        // A null number (no intent or no extras) or an empty one (key missing, so the default
        // applies) selects the bind fragment.
        if (!TextUtils.isEmpty(mNeedBindPhoneNumber)){
            mCurrentFragment = BindPhoneConfirmFragment.class.getName();
            BindPhoneConfirmFragment bindPhoneConfirmFragment = new BindPhoneConfirmFragment();
            Bundle bundle = new Bundle();
            bundle.putString(NEED_BIND_PHONE_NUMBER, mNeedBindPhoneNumber);
            bindPhoneConfirmFragment.setArguments(bundle);
            this.replaceFragment(ato.e.guide_phone_content, bindPhoneConfirmFragment);
        } else {
            mCurrentFragment = BindPhoneFragment.class.getName();
            this.replaceFragment(ato.e.guide_phone_content, new BindPhoneFragment());
        }
    }

    private void getGuideMobile() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                mNeedBindPhoneNumber = bundle.getString(NEED_BIND_PHONE_NUMBER, "");
            }
        }
    }

    @Override
    public aqw getPresenter() {
        return null;
    }

    /**
     * Places a fresh bind fragment and passes the number under "bind_phone_number" only when it is
     * non-empty. It also updates mCurrentFragment, so a later close reports "importclose".
     */
    public void jumpToBindFragment(String phoneNumber) {
        mCurrentFragment = BindPhoneFragment.class.getName();
        BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
        if (!TextUtils.isEmpty(phoneNumber)) {
            Bundle bundle = new Bundle();
            bundle.putString("bind_phone_number", phoneNumber);
            bindPhoneFragment.setArguments(bundle);
        }
        replaceFragment(ato.e.guide_phone_content, bindPhoneFragment);
    }

    private void initCloseWindow() {
        ImageView closeWindow = (ImageView)findViewById(ato.e.close_window);
        closeWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event name depends on the fragment on screen; with no recorded fragment no
                // event is sent, but the activity still finishes.
                if (!TextUtils.isEmpty(mCurrentFragment)) {
                    if (mCurrentFragment.equals(BindPhoneFragment.class.getName())) {
                        akc.ctrlClick("importclose");
                    } else if (mCurrentFragment.equals(BindPhoneConfirmFragment.class.getName())) {
                        akc.ctrlClick("haveclose");
                    }
                }
                finish();
            }
        });
    }
}
