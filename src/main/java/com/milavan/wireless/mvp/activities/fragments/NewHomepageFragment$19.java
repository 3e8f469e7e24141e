/*
 * Click on the hint icon in the package assistant header; it opens the hint dialog, which is built
 * once and reused.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

class NewHomepageFragment$19 implements View.OnClickListener {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$19(NewHomepageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(final View v) {
			fragment.showPackageAssistantHintDialog();
		}
	}
