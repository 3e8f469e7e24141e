/*
 * Login callback registered by NewHomepageFragment$3 while logged out; after a successful login it
 * completes the original tap by opening the message box and clearing its new-message mark.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.wireless.broadcast.LoginCallbackAdapter;
import com.milavan.wireless.broadcast.LoginRegister;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.milavan.wireless.utils.navigation.Nav;

class NewHomepageFragment$3$1 extends LoginCallbackAdapter {
			final NewHomepageFragment$3 msgClickListener;
			
			NewHomepageFragment$3$1(final NewHomepageFragment$3 msgClickListener) {
				this.msgClickListener = msgClickListener;
			}
			
			@Override
			public void onLoginOK(final LoginRegister l) {
				Nav.from(msgClickListener.fragment.getActivity()).toUri("guoguo://go/messagebox");
				MessageBoxRedDotUtil.markNewMessage(false);
			}
		}
