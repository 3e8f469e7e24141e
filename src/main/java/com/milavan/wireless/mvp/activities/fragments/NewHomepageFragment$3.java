/*
 * Click on the message box entry. The new-message mark is cleared at once, before login is
 * checked, so it stays cleared even if login is abandoned. Logged-out users get a login prompt,
 * with NewHomepageFragment$3$1 queued to open the box afterwards; logged-in users go straight
 * there.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.broadcast.LoginRegister;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.navigation.Nav;

class NewHomepageFragment$3 implements View.OnClickListener {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$3(final NewHomepageFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void onClick(final View v) {
			MilavanStatistics.updateSpmUrl("a312p.7906039.mynote.1");
			MessageBoxRedDotUtil.markNewMessage(false);
			if (!RuntimeUtils.isLogin()) {
				LoginRegister.getInstance().addCallback(new NewHomepageFragment$3$1(this));
				RuntimeUtils.login();
			}
			else {
				Nav.from(fragment.getActivity()).toUri("guoguo://go/messagebox");
				MessageBoxRedDotUtil.markNewMessage(false);
			}
		}
	}
