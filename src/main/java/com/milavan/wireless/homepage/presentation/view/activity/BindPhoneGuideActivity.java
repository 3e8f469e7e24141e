/*
 * Hosts the phone-binding guide and chooses on creation which fragment fills the content
 * container. A confirm fragment is shown when the launching intent carries a number under
 * NEED_BIND_PHONE_NUMBER; otherwise the plain bind fragment is shown. jumpToBindFragment lets a
 * caller switch to the bind fragment, optionally passing a number along. mCurrentFragment holds
 * the class name of the fragment shown, so the close button can log a click event that matches
 * that screen before finishing.
 */
package com.milavan.wireless.homepage.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.mvp.activities.fragments.BindPhoneConfirmFragment;
import com.milavan.wireless.mvp.activities.fragments.BindPhoneFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.SpmTracker;

/**
 * Acitivity for bind phone guide
 */
public class BindPhoneGuideActivity extends BaseFragmentActivity {

    public static final String NEED_BIND_PHONE_NUMBER = "need_bind_phone_number";
    /**
     * Stays null when the intent or its extras are missing, and is an empty string when the extras
     * lack the key.
     */
    private String mNeedBindPhoneNumber;
    private String mCurrentFragment;
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setPageName("Page_CNShowimport");
        setContentView(AppResources.LayoutIds.bind_phone_guide_layout);
        // Must run before the fragment choice below, which reads mNeedBindPhoneNumber.
        getGuideMobile();
        initCloseWindow();
        // TextUtils.isEmpty covers both the null and empty cases, so either one falls through to
        // the plain bind fragment.
        if (!TextUtils.isEmpty(mNeedBindPhoneNumber)){
            mCurrentFragment = BindPhoneConfirmFragment.class.getName();
            BindPhoneConfirmFragment fragment = new BindPhoneConfirmFragment();
            Bundle bundle  = new Bundle();
            bundle.putString(NEED_BIND_PHONE_NUMBER,mNeedBindPhoneNumber);
            fragment.setArguments(bundle);
            replaceFragment(AppResources.ViewIds.guide_phone_content,fragment);
        }else {
            mCurrentFragment = BindPhoneFragment.class.getName();
            replaceFragment(AppResources.ViewIds.guide_phone_content,new BindPhoneFragment());
        }
    }

    private void getGuideMobile() {
        Intent intent = getIntent();
        if (intent != null) {
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mNeedBindPhoneNumber = bundle.getString(NEED_BIND_PHONE_NUMBER,"");
            }
        }

    }

    public void jumpToBindFragment(String bindPhoneNumber){
        mCurrentFragment = BindPhoneFragment.class.getName();
        BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
        if (!TextUtils.isEmpty(bindPhoneNumber)){
            Bundle bundle = new Bundle();
            // The bind fragment gets the number under the literal key bind_phone_number, not
            // NEED_BIND_PHONE_NUMBER. A null or empty number leaves the fragment with no arguments
            // at all.
            bundle.putString("bind_phone_number",bindPhoneNumber);
            bindPhoneFragment.setArguments(bundle);
        }
        replaceFragment(AppResources.ViewIds.guide_phone_content,bindPhoneFragment);
    }



    private void initCloseWindow() {
        ((ImageView)findViewById(AppResources.ViewIds.close_window)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the two known class names log a click; any other value, or none,
                        // just closes.
                        if (!TextUtils.isEmpty(mCurrentFragment)){
                            if (mCurrentFragment.equals(BindPhoneFragment.class.getName())){
                                SpmTracker.ctrlClick("importclose");
                            }else if (mCurrentFragment.equals(BindPhoneConfirmFragment.class.getName())){
                                SpmTracker.ctrlClick("haveclose");
                            }
                        }
                        finish();
                    }
                }
        );
    }
}
