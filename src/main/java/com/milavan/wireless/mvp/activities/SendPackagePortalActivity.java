/*
 * Shows the send-package portal: a title bar with no back button and a records button, above a
 * SendPackagePortalFragment placed in fragment_container. onCreate sets the page name, inflates
 * and binds the layout, then builds the title bar and the fragment through initView.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.SendPackagePortalFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.navigation.Nav;
import com.pnf.dex2jar0;

public class SendPackagePortalActivity extends BaseFragmentActivity {

    private final static String TAG = SendPackagePortalActivity.class.getSimpleName();

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        setPageName("Page_CNpostportal");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendpackage_portal);
        // Clearing the window background leaves only the layout's own drawing behind the content.
        getWindow().setBackgroundDrawable(null);

        // Binding must come before initView, because initTitleBar reads mTitleBarView.
        ButterKnife.bind(this);
        initView();

        // response-time statistic of the send-express page
        AppMonitor.Stat.b("responseTime", "sendExpress", "totalTime");
    }

    private void initView() {

        initTitleBar();
        // A fresh SendPackagePortalFragment is handed to the base class's replaceFragment for the
        // fragment_container view.
        replaceFragment(R.id.fragment_container, new SendPackagePortalFragment());

    }

    private void initTitleBar() {
        mTitleBarView.getLeftBtn().setVisibility(View.GONE);
        mTitleBarView.updateTitle(R.string.send_title);
        mTitleBarView.updateRightButton(getString(R.string.sendpackage_records), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                // The statistics value is updated before navigating, so it is already set when the
                // records page opens.
                MilavanStatistics.updateSpmUrl("a312p.7905998.1.1");
                Nav.from(SendPackagePortalActivity.this).toUri("http://milavan.com/sender_record");
            }
        });
    }
}
