/*
 * Cancel button of a delete dialog; it only dismisses the dialog passed in and leaves the package
 * record untouched.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.custom.view.CustomDialog;

class NewHomepageFragment$26 implements View.OnClickListener {
	final NewHomepageFragment fragment;
	final CustomDialog deleteDialog;
	
		NewHomepageFragment$26(NewHomepageFragment fragment,CustomDialog deleteDialog) {
			this.fragment = fragment;
			this.deleteDialog = deleteDialog;
		}

		@Override
		public void onClick(View v) {
			deleteDialog.dismiss();
		}
	}
