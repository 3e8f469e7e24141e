/*
 * Shows a complaint detail screen. onCreate inflates the layout, binds the title bar and sets its
 * title. It then places a FakeSignComplainDetailFragment in the content container and passes it
 * the launching intent's extras as its arguments.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.FakeSignComplainDetailFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

public class LogisticComplainDetailActivity extends BaseFragmentActivity {

    @Bind(R.id.sign_complain_detail_activity_titleBarView)
    TitleBarView mTitleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sign_complain_detail_activity);

        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; initTitleBar below needs mTitleBarView to be set.
        ButterKnife.bind(this);

        initTitleBar();

        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        FakeSignComplainDetailFragment fragment = new FakeSignComplainDetailFragment();
        fragment.setArguments(getIntent().getExtras());

        mFragmentTransaction.replace(R.id.sign_complain_detail_activity_content, fragment);
        // commitAllowingStateLoss lets the transaction commit even after the activity state has
        // been saved, at the cost of losing the change if that state is restored.
        mFragmentTransaction.commitAllowingStateLoss();

    }

    private void initTitleBar(){
        mTitleBarView.updateTitle(R.string.ld_complain_detail);
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter backs this screen.
        return null;
    }
}
