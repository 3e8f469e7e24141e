/*
 * Shows or hides the floating title bar as the list scrolls, comparing getScrollY with the
 * previous value in mOldY. Scrolling down to 45 dp or more shows the bar; scrolling up to 45 dp or
 * less hides it. If 45 dp is 135 px, a move from 100 to 140 shows the bar and a move from 140 to
 * 120 hides it.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.AbsListView;

import com.milavan.wireless.utils.DensityUtil;

class NewHomepageFragment$9 implements AbsListView.OnScrollListener {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$9(final NewHomepageFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void onScrollStateChanged(final AbsListView absListView, final int i) {
		}
		
		@Override
		public void onScroll(final AbsListView absListView, final int i, final int i1, final int i2) {
			if (fragment.getScrollY() < fragment.mOldY && fragment.getScrollY() <= DensityUtil.dip2px(fragment.getActivity(), 45.0f)) {
				fragment.indexTitleBarMock.setVisibility(View.GONE);
			} else if (fragment.getScrollY() > fragment.mOldY && fragment.getScrollY() >= DensityUtil.dip2px(fragment.getActivity(), 45.0f)) {
				fragment.indexTitleBarMock.setVisibility(View.VISIBLE);
			}
			// mOldY is updated on every callback, so direction is always judged against the
			// previous callback.
			fragment.mOldY = fragment.getScrollY();
		}
	}
