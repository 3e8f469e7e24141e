/*
 * Hosts ComplainDetailDisplayFragment under a title bar whose right button opens a help page in a
 * web view. onCreate binds the views and asks the base class to register for sticky events. It
 * then sets up the title bar and, only on a first launch, adds the fragment with the intent extras
 * as its arguments. No presenter is used.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.commonlibrary.utils.urljump.CNUrlHandler;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.ComplainDetailDisplayFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class ComplainDetailActivity extends BaseFragmentActivity {

    /**
     * Set only on a first launch. After recreation the restored fragment lives in the
     * FragmentManager and this field stays null.
     */
    private ComplainDetailDisplayFragment complainDetailDisplayFragment;

    @Bind(R.id.complain_detail_activity_titleBarView)
    TitleBarView mTitleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complain_detail_activity);
        ButterKnife.bind(this);

        //订阅粘性事件
        needRegisteSticky = true;

        initTitleBar();

        // On recreation the FragmentManager restores the fragment itself. Creating another one
        // here would replace the restored fragment and lose its state.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            complainDetailDisplayFragment = new ComplainDetailDisplayFragment();
            complainDetailDisplayFragment.setArguments(getIntent().getExtras());
            fragmentTransaction.replace(R.id.complain_detail_activity_content, complainDetailDisplayFragment);
            // Unlike commit, this does not throw if the activity's state has already been saved.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void initTitleBar() {
        mTitleBarView.updateTitle(R.string.complain_detail);
        mTitleBarView.updateRightButton(R.drawable.titlebar_right_help_selector, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String originUrl = getResources().getString(R.string.complain_detail_help);
                // Any failure in resolving the nested URL or opening the web view is logged, and
                // the tap then does nothing more.
                try {
                    String complainDetailUrl = CNUrlHandler.obtainNestedUrlIfCan(originUrl);
                    WVNavhelper.gotoWVWebView(ComplainDetailActivity.this, complainDetailUrl);
                } catch (Exception e) {
                    Log.e("milavan", "complain detail url error", e);
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
