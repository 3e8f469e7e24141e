/*
 * Paging callback for the nearby station adapter; a request for a new page runs a fresh nearby
 * station search in the presenter.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.wireless.mvp.activities.base.IAdapterCallback;

class NewHomepageFragment$28 implements IAdapterCallback {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$28(NewHomepageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onLoadNewPage() {
			fragment.mPresenter.searchNearbyStations();
		}
	}
