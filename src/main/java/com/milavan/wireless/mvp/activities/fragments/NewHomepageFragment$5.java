/*
 * Click on the login entry in the header. It acts only when logged out: it counts the click,
 * registers NewHomepageFragment$5$1 and starts login. A tap while logged in does nothing.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.broadcast.LoginRegister;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.RuntimeUtils;

class NewHomepageFragment$5 implements View.OnClickListener {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$5(final NewHomepageFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void onClick(final View v) {
			if (!RuntimeUtils.isLogin()) {
				MilavanStatistics.ctrlClick("nologin_loginlook");
				LoginRegister.getInstance().addCallback(new NewHomepageFragment$5$1(this));
				RuntimeUtils.login();
			}
		}
	}
