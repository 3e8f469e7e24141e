/*
 * Positive button of the package assistant hint dialog; it dismisses mPackageAssistantHintDialog,
 * which stays cached for the next showing.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

class NewHomepageFragment$24 implements View.OnClickListener {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$24(NewHomepageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.mPackageAssistantHintDialog.dismiss();
		}
	}
