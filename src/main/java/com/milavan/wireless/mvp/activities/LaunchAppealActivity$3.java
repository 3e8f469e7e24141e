/*
 * Turns submit-button messages into UI changes. The can-click code in arg1 enables the button with
 * its active background, the cannot-click code disables it with the disabled background, and any
 * other value does nothing.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Handler;
import android.os.Message;

import com.milavan.wireless.R;

class LaunchAppealActivity$3 extends Handler {
	final LaunchAppealActivity activity;

	LaunchAppealActivity$3(LaunchAppealActivity activity) {
		// The no-argument Handler constructor binds to the looper of the creating thread, which
		// here is the activity's, since it is built during field setup.
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.arg1 == LaunchAppealActivity.MSG_CHECK_CAN_CLICK) {
			activity.mSubmitAppeal.setEnabled(true);
			activity.mSubmitAppeal.setBackgroundResource(R.drawable.complaint_submit_btn);
		} else if (message.arg1 == LaunchAppealActivity.MSG_CHECK_CANNOT_CLICK) {
			activity.mSubmitAppeal.setEnabled(false);
			activity.mSubmitAppeal.setBackgroundResource(R.drawable.complaint_submit_disabled);
		}
	}
}
