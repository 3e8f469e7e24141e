/*
 * Shows a logistic detail page by placing a LogisticDetailDisplayFragment in the layout with the
 * launching intent's extras as its arguments. The activity listens for the fragment's share
 * clicks. On a click it records a statistic chosen by the "ld_type" extra and passes the data to
 * ShareLogisticDetail. That helper also gets every activity result. The same "ld_type" value picks
 * the page name set on each resume.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.LogisticDetailShareDTO;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.LogisticDetailDisplayFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.share.IShareBusiness;
import com.milavan.wireless.share.ShareLogisticDetail;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class LogisticDetailActivity extends BaseRoboFragmentActivity implements LogisticDetailDisplayFragment.OnLogisticsShareListener {
    private LogisticDetailDisplayFragment mLogisticDetailDisplayFragment;
    private IShareBusiness mShareBusiness = InjectContainer.getIShareBusiness();
    private ShareLogisticDetail mShare = new ShareLogisticDetail();
    /**
     * Query type from the "ld_type" extra, where 0 marks the search-result page; it is also 0
     * whenever there are no extras.
     */
    private int queyType;
    private Bundle bundle;

    @Bind(R.id.logistic_detail_activity_titleBarView)
    TitleBarView mTitleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistic_detail_activity);

        getWindow().setBackgroundDrawable(null);

        ButterKnife.bind(this);
        needRegisteSticky = true;

        // A missing intent or missing extras gives bundle null and queyType 0. So onClickShare
        // reads bundle only in its non-zero branch, where bundle is surely non-null.
        bundle = getIntent() != null ? getIntent().getExtras() : null;
        queyType = bundle == null ? 0 : bundle.getInt("ld_type", 0);
        // The fragment is created only on a fresh start; after recreation the fragment manager
        // restores it, and mLogisticDetailDisplayFragment stays null.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            mLogisticDetailDisplayFragment = new LogisticDetailDisplayFragment();
            mLogisticDetailDisplayFragment.setArguments(getIntent().getExtras());
            mLogisticDetailDisplayFragment.setOnLogisticsShareListener(this);
            fragmentTransaction.replace(R.id.logistic_detail_activity_content, mLogisticDetailDisplayFragment);
            // Lets the commit go through even if state was already saved, but this transaction is
            // then lost if the activity is restored from that saved state.
            fragmentTransaction.commitAllowingStateLoss();
        }

        setSpmCntValue("a312p.7909455");
    }

    private void showRedPackagePage() {
        RedPackageActivity.show(LogisticDetailActivity.this, "http://www.shop.example/go/rgn/app/aug-hongbao-index.php?u=11");
    }

    private void initTitleBar() {
    }


    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on whatever its request code, and mShare decides what to handle.
        mShare.shareCallBack(requestCode, resultCode, data);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClickShare(LogisticDetailShareDTO dto) {
        // Example: with ld_type 1 and package_type "PACKAGE_EXCEPTION", the click records
        // overtimedetail_share and then detail_share, because the match ignores case.
        if (queyType == 0) { // 查询页面
            MilavanStatistics.ctrlClick("searchdetail_share");
        } else {  // 正常物流详情
            String scene = bundle.getString("package_type");
            if ("package_exception".equalsIgnoreCase(scene)) { // 超时未到货场景额外加UT
                MilavanStatistics.ctrlClick("overtimedetail_share");
            }
            MilavanStatistics.ctrlClick("detail_share");
        }
        mShare.shareLogisticDetail(LogisticDetailActivity.this, dto);
    }

    @Override
    protected void onResume() {
        if (queyType == 0) { // 查询页面
            setPageName("Page_CNMailSearchResult");
        }else {                   // 正常物流详情
            setPageName("Page_CNMailDetail");
        }
        super.onResume();
    }
}
