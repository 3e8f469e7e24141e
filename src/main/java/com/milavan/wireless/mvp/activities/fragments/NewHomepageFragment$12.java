/*
 * Scan button click on the header title bar: it records a login-related click and a tracking
 * value, then navigates to the scan page URI.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;

class NewHomepageFragment$12 implements View.OnClickListener {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$12(NewHomepageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(final View v) {
			MilavanStatistics.ctrlClickForLogin("scan");
			MilavanStatistics.updateSpmUrl("a312p.7906039.scan.1");
			Nav.from(fragment.getActivity()).toUri("http://milavan.com/huoyan");
		}
	}
