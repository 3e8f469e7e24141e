/*
 * Displays startup timings held in TimeRecord's static fields as millisecond strings. onCreate
 * inflates the layout, then initView binds eight TextViews and fills each with an end-minus-begin
 * difference.
 */
package com.milavan.wireless.mock;

import android.os.Bundle;
import android.widget.TextView;

import com.milavan.wireless.mvp.activities.base.BaseActivity;

import unnamed.BasePresenter;
import unnamed.R;
import unnamed.TimeRecord;

public class StartUpInfoActivity extends BaseActivity {

    private TextView mAppStartUpTime;
    private TextView mAppOnCreateTime;
    private TextView mAppInitComponentsTime;
    private TextView mAppInitJobTime;
    private TextView mHomepageActivityOnCreateTime;
    private TextView mHomepageActivityOnResumeTime;
    private TextView mHomepageFragmentOnCreateTime;
    private TextView mHomepageFragmentOnResumeTime;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.f.dev_tools_start_up_info_activity );
        initView();
    }

    /**
     * Values are read once here, so the screen shows the timings recorded before it opened and
     * does not refresh.
     */
    private void initView() {
        mAppStartUpTime = (TextView) findViewById(R.e.app_start_up_time);
        mAppOnCreateTime = (TextView) findViewById(R.e.app_on_create_time);
        mAppInitComponentsTime = (TextView) findViewById(R.e.app_init_components_time);
        mAppInitJobTime = (TextView) findViewById(R.e.app_init_job_time);
        mHomepageActivityOnCreateTime = (TextView) findViewById(R.e.homepage_activity_on_create_time);
        mHomepageActivityOnResumeTime = (TextView) findViewById(R.e.homepage_activity_on_resume_time);
        mHomepageFragmentOnCreateTime = (TextView) findViewById(R.e.homepage_fragment_on_create_time);
        mHomepageFragmentOnResumeTime = (TextView) findViewById(R.e.homepage_fragment_on_resume_time);

        // The subtraction and the string concatenation share precedence and run left to right, so
        // the difference is computed before "ms" is appended. For example, begin 1000 and end 1850
        // show "850ms".
        mAppStartUpTime.setText(TimeRecord.appStartEnd - TimeRecord.appStartBegin + "ms");
        // This span starts at appStartBegin rather than at a separate onCreate begin field, so it
        // covers everything from app start to the end of onCreate.
        mAppOnCreateTime.setText(TimeRecord.appOnCreateEnd - TimeRecord.appStartBegin + "ms");
        mAppInitComponentsTime.setText(TimeRecord.initComponentsEnd - TimeRecord.initComponentsBegin + "ms");
        mAppInitJobTime.setText(TimeRecord.initJobEnd - TimeRecord.initJobBegin + "ms");
        mHomepageActivityOnCreateTime.setText(TimeRecord.homepageActivityCreateEnd - TimeRecord.homepageActivityCreateBegin + "ms");
        mHomepageActivityOnResumeTime.setText(TimeRecord.homepageActivityResumeEnd - TimeRecord.homepageActivityResumeBegin + "ms");
        mHomepageFragmentOnCreateTime.setText(TimeRecord.homepageFragmentCreateEnd - TimeRecord.homepageFragmentCreateBegin + "ms");
        mHomepageFragmentOnResumeTime.setText(TimeRecord.appStartEnd - TimeRecord.homepageFragmentResumeBegin + "ms");
    }
}
