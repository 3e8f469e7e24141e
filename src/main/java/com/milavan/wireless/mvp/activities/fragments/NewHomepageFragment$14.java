/*
 * Click on the header's express query box: it records a search click and a tracking value, then
 * opens the package query page with FLAG_ACTIVITY_NO_ANIMATION, so the switch shows no transition.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.Intent;
import android.view.View;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;

class NewHomepageFragment$14 implements View.OnClickListener {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$14(NewHomepageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(final View v) {
			MilavanStatistics.ctrlClickForLogin("search");
			MilavanStatistics.updateSpmUrl("a312p.7906039.search.1");
			Nav.from(fragment.getActivity()).withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).toUri("http://milavan.com/query_package_pro");
		}
	}
