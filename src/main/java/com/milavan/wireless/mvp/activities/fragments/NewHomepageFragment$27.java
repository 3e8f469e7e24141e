/*
 * Handles choices in the dialog from showOptionDialog, where which is the item index in its list.
 * 0 opens the bang page with the package's mail number and partner code as extras. 1 opens the
 * usual delete confirmation dialog. Any other value does nothing.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.DialogInterface;
import android.os.Bundle;

import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.utils.navigation.Nav;

class NewHomepageFragment$27 implements DialogInterface.OnClickListener {
	final NewHomepageFragment fragment;
	final PackageInfoDTO packageInfo;
	
		NewHomepageFragment$27(NewHomepageFragment fragment,final PackageInfoDTO packageInfo) {
			this.fragment = fragment;
			this.packageInfo = packageInfo;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				case 0:
					Bundle bundle = new Bundle();
					bundle.putString("mailno", packageInfo.getMailNo());
					bundle.putString("cpcode", packageInfo.getPartnerCode());
					Nav.from(fragment.getActivity()).withExtras(bundle).toUri("http://milavan.com/bang");
					break;
				case 1:
					fragment.showDeletePackageDialog(packageInfo);
					break;
			}
		}
	}
