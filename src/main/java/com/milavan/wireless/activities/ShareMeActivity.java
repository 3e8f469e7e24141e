/*
 * Shows the about screen: a title with the right button hidden, and the app's version name
 * prefixed with "V ".
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.AppVersionUtils;

@ContentView(R.layout.shareme_activity)
public class ShareMeActivity extends BaseRoboActivity {

	@InjectView(R.id.about_activity_titleBarView)
	private TitleBarView titleBarView;
	@InjectView(R.id.app_version_tv)
	private TextView versionText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		String currentVersion = AppVersionUtils.getVersionName(this);

		// If no version name is available, the text view keeps whatever the layout defines.
		if (TextUtils.isEmpty(currentVersion)) {
			return;
		}
		versionText.setText("V " + currentVersion);
	}

	private void initTitleBar() {
		titleBarView.setTitle(R.string.about);
		titleBarView.hideRightButton(true);
	}
}
