/*
 * Shows an about screen: once the injected layout is in place, onCreate reads the app's version
 * name into the version label and sets up the title bar, whose title text opens
 * VersionLongClickListener on a long press.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

import unnamed.VersionLongClickListener;
import unnamed.AppVersionUtils;

/**
 * 关于界面
 * 
 */

@ContentView(R.layout.about_activity)
public class AboutActivity extends BaseRoboActivity {

    @InjectResource(R.string.ttid)
    public String ttId;

    @InjectView(R.id.about_activity_titleBarView)
    private TitleBarView titleBarView;

    @InjectView(R.id.about_page_version)
    private TextView versionText;

    private String versionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before showVersionInfo runs, so the label is built from the real version name
        // rather than the empty starting value.
        versionName = AppVersionUtils.getVersionName(this);
        showVersionInfo();
    }

    private void showVersionInfo() {
        setupTitleBar();
        // With a version name of "1.2", the label reads "版本号 V1.2".
        versionText.setText("版本号 V" + versionName);
    }

    private void setupTitleBar() {
        if (titleBarView != null) {
            titleBarView.setTitle(R.string.about);
            titleBarView.showBackButton(true);

            // Looked up by id across the whole activity view rather than through titleBarView; the
            // cast requires that id to name a TextView.
            TextView titlebarText = (TextView) findViewById(R.id.title_bar_textView_title);

            titlebarText.setOnLongClickListener(new VersionLongClickListener(AboutActivity.this));
        }
    }

}
