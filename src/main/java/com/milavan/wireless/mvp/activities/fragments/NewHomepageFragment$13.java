/*
 * Same scan navigation as NewHomepageFragment$12 but for the floating copy of the title bar, so it
 * records a different tracking value.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;

class NewHomepageFragment$13 implements View.OnClickListener {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$13(NewHomepageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(final View v) {
			MilavanStatistics.ctrlClickForLogin("scan");
			MilavanStatistics.updateSpmUrl("a312p.7906039.2.2");
			Nav.from(fragment.getActivity()).toUri("http://milavan.com/huoyan");
		}
	}
