/*
 * Send-record screen. It sets its layout, binds the title bar and adds SendRushRecordFragment,
 * with the intent extras as arguments, on first creation only. It asks for login when no user is
 * logged in. Back closes the activity, and no presenter is supplied.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.presentation.view.fragment.SendRushRecordFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.RuntimeUtils;
import com.pnf.dex2jar0;

public class SendPackageRecordsRushActivity extends BaseFragmentActivity {

    @Bind(R.id.sendpackage_records_titleBarView)
    TitleBarView mTitleBarView;
    private SendRushRecordFragment mPackageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        setPageName("Page_CNsendrecord");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sendpackage_rush_order_activity);
        // With the window background removed, only the layout and fragment draw.
        getWindow().setBackgroundDrawable(null);
        // Must come after setContentView so the bound title bar exists before updateTitle.
        ButterKnife.bind(this);

        // 更改title
        mTitleBarView.updateTitle(R.string.sendpackage_records);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second one; in that case mPackageFragment stays null.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            mPackageFragment = new SendRushRecordFragment();
            mPackageFragment.setArguments(getIntent().getExtras());
            ft.add(R.id.rush_order_detail_fragment, mPackageFragment);
            ft.commitAllowingStateLoss();
        }
        if (!RuntimeUtils.isLogin()) {
            RuntimeUtils.login();
        }
    }

    @Override
    public void onBackPressed() {
        // finish closes the screen directly instead of using the default back handling.
        this.finish();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
