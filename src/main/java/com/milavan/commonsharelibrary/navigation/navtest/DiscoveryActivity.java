/*
 * Activity that hosts a WindVane web fragment in its frame layout and loads an explore page whose
 * URL depends on the build type and environment stage. onCreate reports the page to statistics and
 * inflates the frame. It then puts the URL and a title into the fragment's arguments and hands the
 * fragment to CNFragmentController for the nav_activity_content container. It supplies no
 * presenter.
 */
package com.milavan.commonsharelibrary.navigation.navtest;

import android.os.Bundle;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.init.Stage;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.SharedPreUtils;

public class DiscoveryActivity extends BaseFragmentActivity {

    private WVWebViewFragment dFragment;
    private View mContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MilavanStatistics.pageAppear(this, "Page_CNHome");
        MilavanStatistics.updatePageName(this, "Page_CNHome");
        setContentView(R.layout.navtest_activity_frame);
        dFragment = new WVWebViewFragment();
        Bundle argus = new Bundle();
        // Arguments are set before the fragment goes to CNFragmentController, so the fragment has
        // the URL when it is created.
        argus.putString(WVWebViewFragment.URL, getDiscoveryUrl());
        argus.putString("title", "test");
        dFragment.setArguments(argus);
        CNFragmentController.initFragment(getSupportFragmentManager(), dFragment, "", R.id.nav_activity_content);
    }

    // Non-release builds pick the page for the configured environment stage
    private String getDiscoveryUrl() {
        // Release builds keep this production URL.
        String url = "http://h5.m.example/app/ggexplore310/app.html";
        boolean isDebug = !getResources().getBoolean(R.bool.release_mode);
        if (isDebug) {
            String envFlag = SharedPreUtils.getInstance(this).getEnvFlag();
            // A null flag leaves the stage at TEST, while any non-null flag, including an empty
            // one, is replaced by the result of Stage.get.
            Stage currentStage = null;
            if (TextUtils.isEmpty(envFlag)) {
                currentStage = Stage.TEST;
            }
            if (envFlag != null) {
                currentStage = Stage.get(envFlag);
            }
            // The stage value is compared ignoring case. test and pre each get their own host, and
            // any other value falls back to the production URL.
            url = currentStage.getValue().equalsIgnoreCase("test")
                    ? "http://wapp.test.example/guoguo/h5-app-explore.html"
                    : currentStage.getValue().equalsIgnoreCase("pre")
                    ? "http://wapp.pre.example/guoguo/h5-app-explore.html"
                    : "http://h5.m.example/app/ggexplore310/app.html";
        }
        return url;
    }

    @Override
    protected void onDestroy() {
        // Logs under the mainupdater tag before the base teardown runs.
        Log.i("mainupdater","DiscoveryActivity onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null because this activity uses no presenter.
        return null;
    }
}
