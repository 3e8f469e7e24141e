/*
 * Click on the map icon in the package assistant header: it records the packages-map click and a
 * tracking value, then navigates to the packages map page.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;

class NewHomepageFragment$20 implements View.OnClickListener {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$20(NewHomepageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(final View v) {
			MilavanStatistics.ctrlClick("login_packagemap");
			MilavanStatistics.updateSpmUrl("a312p.7906039.package.1");
			Nav.from(fragment.getActivity()).toUri("http://milavan.com/packages_map");
		}
	}
