/*
 * Detail screen hosting SendRushOrderDetailFragment in the window content root, with the intent
 * extras as its arguments. It keeps a reference to that fragment across recreation so activity
 * results reach it. It prompts for login when no user is logged in, closes directly on back, and
 * supplies no presenter.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.presentation.view.fragment.SendRushOrderDetailFragment;
import com.milavan.wireless.utils.RuntimeUtils;
import com.pnf.dex2jar0;

/**
 * 包裹详情页
 */
public class SendRushOrderDetailActivity extends BaseFragmentActivity {

    private SendRushOrderDetailFragment mDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        setPageName("Page_CNgraporderdetail");
        super.onCreate(savedInstanceState);
        // Uses the same layout as the send-record screen.
        this.setContentView(R.layout.sendpackage_rush_order_activity);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            mDetailFragment = new SendRushOrderDetailFragment();
            mDetailFragment.setArguments(getIntent().getExtras());
            // The fragment is added to android.R.id.content rather than a layout container, and
            // that same id is used to find it again after recreation.
            ft.add(android.R.id.content, mDetailFragment);
            ft.commitAllowingStateLoss();
        } else {
            // On recreation the restored fragment is looked up instead of creating a duplicate;
            // the lookup may return null if none was restored.
            mDetailFragment = (SendRushOrderDetailFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
        if (!RuntimeUtils.isLogin()) {
            RuntimeUtils.login();
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Forwards results to the fragment. After recreation mDetailFragment refers to the restored
     * fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mDetailFragment != null) {
            mDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
