/*
 * Test host activity that shows a StationHomeFragment in the nav_activity_content container of
 * navtest_activity_frame, placed through CNFragmentController with an empty tag. Each resume
 * records a "station" control click with MilavanStatistics, and it supplies no presenter.
 */
package com.milavan.commonsharelibrary.navigation.navtest;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.StationHomeFragment;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.statistics.MilavanStatistics;

public class StationEnterActivity extends BaseRoboFragmentActivity {

    private View mContainerView;
    private StationHomeFragment sFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before the fragment is placed, because the container id it
        // targets lives in this layout.
        setContentView(R.layout.navtest_activity_frame);

        sFragment = new StationHomeFragment();
        CNFragmentController.initFragment(getSupportFragmentManager(),
                sFragment, "", R.id.nav_activity_content);

    }

    @Override
    protected void onDestroy(){
        Log.i("mainupdater", "StationEnterActivity onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every resume, so coming back to this screen records another click, not only the
        // first display.
        MilavanStatistics.ctrlClick("station");
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}
