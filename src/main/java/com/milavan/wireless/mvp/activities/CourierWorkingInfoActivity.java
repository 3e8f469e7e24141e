/*
 * Screen that shows the courier working-info layout, binds its title bar with ButterKnife and sets
 * the title text. ButterKnife.bind must run before the title bar field is used.
 */
package com.milavan.wireless.mvp.activities;

import android.app.Activity;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class CourierWorkingInfoActivity extends Activity {

    @Bind(R.id.self_courier_work_activity_titleBarView)
    TitleBarView mTitleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courier_working_info);
        ButterKnife.bind(this);
        mTitleBarView.updateTitle("说明");

    }
}
