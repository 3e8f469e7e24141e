/*
 * Same import-package click as NewHomepageFragment$1, attached to the importpackage_view entry
 * instead; both record the same tracking value.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.statistics.MilavanStatistics;

class NewHomepageFragment$2 implements View.OnClickListener {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$2(NewHomepageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			MilavanStatistics.updateSpmUrl("a312p.7906039.import.1");
			fragment.nav2ImportPackage();
		}
	}
