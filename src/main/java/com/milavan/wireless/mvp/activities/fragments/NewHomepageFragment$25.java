/*
 * Confirm button of a delete dialog: it asks the presenter to delete the record identified by
 * partner code, mail number and order code, then dismisses the dialog it belongs to. Each dialog
 * gets its own instance, bound to one package.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;

class NewHomepageFragment$25 implements View.OnClickListener {
	final NewHomepageFragment fragment;
	final PackageInfoDTO packageInfo;final CustomDialog deleteDialog;
	
		NewHomepageFragment$25(NewHomepageFragment fragment,final PackageInfoDTO packageInfo,final CustomDialog deleteDialog) {
			this.fragment = fragment;
			this.packageInfo = packageInfo;
			this.deleteDialog = deleteDialog;
		}

		@Override
		public void onClick(View v) {
			fragment.mPresenter.deletePackageRecord(packageInfo.getPartnerCode(), packageInfo.getMailNo(), packageInfo.getOrderCode());
			deleteDialog.dismiss();
		}
	}
