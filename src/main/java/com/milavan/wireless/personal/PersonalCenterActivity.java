/*
 * Hosts the personal center screen: onCreate tags the page name, inflates a frame layout and
 * places a new PersonalCenterFragment into its content container.
 */
package com.milavan.wireless.personal;

import android.os.Bundle;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;

import unnamed.AppResources;
import unnamed.BasePresenter;

public class PersonalCenterActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("Page_CNPersonalCenter");
        setContentView(AppResources.LayoutIds.navtest_activity_frame);
        // A fresh fragment is created on every onCreate call, including when savedInstanceState is
        // not null.
        replaceFragment(AppResources.ViewIds.main_activity_content, new PersonalCenterFragment());
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
