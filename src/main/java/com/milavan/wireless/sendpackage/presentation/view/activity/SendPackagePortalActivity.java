/*
 * Hosts the send-package portal. onCreate names the page, loads the layout, finds the title bar,
 * configures it and places a SendPackagePortalFragment in the container, then reports a timing
 * event and registers the page with the page stack manager. The title bar hides its left button
 * and adds a right text button that updates a tracking value and routes to the sender record page.
 */
package com.milavan.wireless.sendpackage.presentation.view.activity;

import android.os.Bundle;
import android.view.View;

import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.postman.presentation.view.fragment.SendPackagePortalFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.ExceptionReporter;
import unnamed.SpmTracker;

public class SendPackagePortalActivity extends BaseFragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName("Page_CNpostportal");
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_sendpackage_portal);
        // Removes the window background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(null);
        // Views are found before initView because initTitleBar uses mTitleBarView.
        findViewByIds();
        initView();
        ExceptionReporter.instance.report("responseTime", "sendExpress", "totalTime");
        PageStackManager.getInstance().updatePageName("send_tab", this);
    }


    @Override
    public BasePresenter getPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

    private TitleBarView mTitleBarView;

    private void findViewByIds() {
        mTitleBarView = (TitleBarView) findViewById(AppResources.ViewIds.title_bar);
    }

    private void initView() {
        initTitleBar();
        replaceFragment(AppResources.ViewIds.fragment_container, new SendPackagePortalFragment());
    }

    private void initTitleBar() {
        mTitleBarView.getLeftBtn().setVisibility(View.GONE);
        mTitleBarView.setTitle(AppResources.StringIds.send_title);
        mTitleBarView.setTitleVisible(true);
        mTitleBarView.setRightTextButton(getString(AppResources.StringIds.send_package_records),
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tracking value is updated before navigation starts.
                        SpmTracker.updateSpmUrl("a312p.7905998.1.1");
                        Router.from(SendPackagePortalActivity.this).toUri("guoguo://go/sender_record");
                    }
                });
    }

}
