/*
 * Pull-to-refresh handler for the home list. A pull posts the data reload at once and, separately,
 * posts the end of the refresh animation 3000 ms later, so the spinner stops on that timer whether
 * or not the reload has finished.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.PtrDefaultHandler;

class NewHomepageFragment$10 implements PtrHandler {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$10(NewHomepageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onRefreshBegin(final PtrFrameLayout frame) {
			fragment.mHander.post(new NewHomepageFragment$10$1(this));
			fragment.mHander.postDelayed(new NewHomepageFragment$10$2(this), 3000);
		}

		@Override
		public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View header, final View content) {
			// Checks the package list itself, not the content argument, for whether a pull may
			// start.
			return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.mPackageAssistantLV, content);
		}
	}
