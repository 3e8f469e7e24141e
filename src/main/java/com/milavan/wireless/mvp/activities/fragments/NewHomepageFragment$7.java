/*
 * Login callback queued by nav2ImportPackage while logged out. On success it repeats the logged-in
 * branch: it opens the third-party import page and clears the import entry badge for the user id
 * that is now current.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.wireless.broadcast.LoginCallbackAdapter;
import com.milavan.wireless.broadcast.LoginRegister;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.badge.BadgeKey;
import com.milavan.wireless.utils.badge.BadgeManager;
import com.milavan.wireless.utils.navigation.Nav;

class NewHomepageFragment$7 extends LoginCallbackAdapter {
		final NewHomepageFragment fragment;
		
		NewHomepageFragment$7(final NewHomepageFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void onLoginOK(final LoginRegister l) {
			Nav.from(fragment.getActivity()).toUri("guoguo://go/import_third_package");
			BadgeManager.getInstance().clearBadge(BadgeKey.getImportPackageEntryBadgeKey(RuntimeUtils.getInstance().getUserId()));
		}
	}
