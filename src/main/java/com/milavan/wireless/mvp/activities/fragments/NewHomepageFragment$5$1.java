/*
 * Login callback from the header's login entry; onLoginOK does nothing, so a successful login here
 * adds no navigation of its own.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.wireless.broadcast.LoginCallbackAdapter;
import com.milavan.wireless.broadcast.LoginRegister;

class NewHomepageFragment$5$1 extends LoginCallbackAdapter {
			final NewHomepageFragment$5 loginClickListener;
			
			NewHomepageFragment$5$1(final NewHomepageFragment$5 loginClickListener) {
				this.loginClickListener = loginClickListener;
			}
			
			@Override
			public void onLoginOK(final LoginRegister l) {
			}
		}
