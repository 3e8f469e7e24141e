/*
 * Paging callback for the package assistant adapter; when the adapter asks for a new page, it
 * queries the package list, passing 20 to the presenter.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.wireless.mvp.activities.base.IAdapterCallback;

class NewHomepageFragment$21 implements IAdapterCallback {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$21(NewHomepageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onLoadNewPage() {
			fragment.mPresenter.queryHomePagePackageList(20);
		}
	}
