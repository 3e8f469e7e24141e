/*
 * Runnable posted 2000 ms after the view is created; it asks the presenter for the active icon.
 */
package com.milavan.wireless.mvp.activities.fragments;

class NewHomepageFragment$4 implements Runnable {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$4(NewHomepageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			fragment.mPresenter.queryActiveIcon();
		}
	}
