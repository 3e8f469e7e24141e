/*
 * Screen that lists items waiting for evaluation. It inflates its layout, binds the title bar,
 * sets the title text and hides the title bar's right button. It then puts a new list fragment
 * into the content container. After the screen is built, it starts a login if the user is not
 * signed in.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.WaitingEvaluationListFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.RuntimeUtils;
import com.pnf.dex2jar0;

public class WaitingEvaluationActivity extends BaseFragmentActivity {
    @Bind(R.id.waiting_evaluation_activity_titleBarView)
    TitleBarView mTitleBarView;
    private FragmentManager mFragmentManager;
    private WaitingEvaluationListFragment mWaitingEvaluationListFragment;

    @Override
    protected void onCreate(Bundle bundle) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
		super.onCreate(bundle);
        setContentView(R.layout.waiting_evaluation_activity);
        getWindow().setBackgroundDrawable(null);
        // Binding has to come after setContentView, because the title bar is looked up in the
        // inflated layout, and initTitleBar needs the field to be bound.
        ButterKnife.bind(this);
        
        initTitleBar();
        initFragment();

        if (!RuntimeUtils.isLogin()) {
            RuntimeUtils.login();
        }
    }

    private void initFragment() {
        mWaitingEvaluationListFragment = new WaitingEvaluationListFragment();
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(R.id.waiting_evaluation_content, mWaitingEvaluationListFragment);
        // Commits even if the activity state has already been saved, accepting that the
        // replacement may be lost instead of throwing.
        ft.commitAllowingStateLoss();
    }

    private void initTitleBar(){
        if(mTitleBarView!=null) {
            mTitleBarView.updateTitle(R.string.waiting_evaluation);
            mTitleBarView.hiddenRightButton(true);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
