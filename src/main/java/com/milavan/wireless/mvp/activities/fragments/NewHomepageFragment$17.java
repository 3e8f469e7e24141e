/*
 * Starts LocateService from an AsyncTask background thread. doInBackground only registers
 * NewHomepageFragment$17$1 and returns null at once, so the fix arrives later through the listener
 * and never through the task's result.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.AsyncTask;

import com.milavan.wireless.utils.LocateService;

class NewHomepageFragment$17 extends AsyncTask<String,Void,String> {
	final NewHomepageFragment fragment;
		
		NewHomepageFragment$17(final NewHomepageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected String doInBackground(final String... params) {
				final LocateService locateService = new LocateService(fragment.getActivity());
				locateService.activate(new NewHomepageFragment$17$1(this,locateService));
			return null;
		}
	}
