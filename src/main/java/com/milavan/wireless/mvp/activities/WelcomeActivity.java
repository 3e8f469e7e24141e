/*
 * Launch screen that shows a full-screen welcome layout and then hands off to the main page
 * through the navigation helper. During creation it picks the target address and posts a message
 * to a handler created with the activity. That handler navigates and then finishes this activity,
 * so the welcome screen does not stay on the back stack.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.base.MilavanActivity;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.navigation.Nav;
import com.pnf.dex2jar0;

public class WelcomeActivity extends MilavanActivity {

	SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
	String nav = "";

	public final int MSG_FINISH_LAUNCHERACTIVITY = 500;
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dex2jar0.b(dex2jar0.a() ? 1 : 0);
			switch (msg.what) {
				case MSG_FINISH_LAUNCHERACTIVITY : {
					Nav.from(WelcomeActivity.this).toUri(nav);
					finish();
					break;
				}
			}
		}
	};

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.layout_welcome);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.layout_welcome);

		if(mSharedPreUtils.getShowGuide() == -1){
			nav = "http://logistics.example/main";
		}else{
			nav = "http://logistics.example/main";
		}
		// The message is queued instead of being handled inline, so navigation runs after
		// doOnCreate has returned and the layout has been set.
		mHandler.sendEmptyMessage(MSG_FINISH_LAUNCHERACTIVITY);

		return true;
	}


}
