/*
 * Handles taps on home banner pages by opening the matching target URL in a web view; targets runs
 * parallel to the image array given to initBanner, so page i opens targets[i].
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.util.Log;

import com.milavan.commonlibrary.utils.urljump.CNUrlHandler;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;

class NewHomepageFragment$11 implements ImageLoadBanner.OnPageClickListener {
	final NewHomepageFragment fragment;
	final String[] targets;
	
		NewHomepageFragment$11(NewHomepageFragment fragment, final String[] targets) {
			this.fragment = fragment;
			this.targets = targets;
		}

		@Override
		public void onPageClick(final int index) {
			// The tracking suffix is one-based: a tap on page 0 records suffix 1.
			MilavanStatistics.updateSpmUrl("a312p.7906039.36banner." + (index + 1));
			try {
				// Null arrays, indexes past the end and blank URLs are ignored; any exception from
				// URL handling or navigation is logged, not thrown.
				if (targets != null && index < targets.length) {
					String targetUrl = targets[index];
					if (targetUrl != null && targetUrl.trim().length() != 0) {
						targetUrl = CNUrlHandler.obtainNestedUrlIfCan(targetUrl);
						WVNavhelper.gotoWVWebView(fragment.getActivity(), targetUrl);
					}
				}
			} catch (Exception e) {
				Log.e("milavan", "banner url error", e);
			}
		}
	}
