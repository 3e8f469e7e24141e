/*
 * A full-screen dialog that shows either a given View or a layout resource. With a layout, a view
 * found by btnResID dismisses the dialog on click, if it is present. While touch-to-dismiss is on,
 * which is the default, any touch cancels the dialog; the menu key cancels it too.
 */
package com.milavan.wireless.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import unnamed.ResourceIds;

public class GuideDialog extends Dialog {
	Context context;
	TextView mBtnKnown;
	/**
	 * Points to this dialog so that the anonymous click listener can dismiss it.
	 */
	Dialog mDialog;
	int layoutResID;
	View layoutRes;
	int btnResID;
	private boolean mTouch2Dismiss = true;

	private android.view.View.OnClickListener listenerKnown = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mDialog.dismiss();
		}
	};

	public GuideDialog(Context context, int layoutResID) {
		super(context, ResourceIds.style.dialog_fullscreen);
		this.context = context;
		this.layoutResID = layoutResID;
		mDialog = this;
	}

	public GuideDialog(Context context, int layoutResID, int btnResID) {
		super(context, ResourceIds.style.dialog_fullscreen);
		this.context = context;
		this.layoutResID = layoutResID;
		this.btnResID = btnResID;
		mDialog = this;
	}

	public GuideDialog(Context context, View layoutRes) {
		super(context, ResourceIds.style.dialog_fullscreen);
		this.context = context;
		this.layoutRes = layoutRes;
		mDialog = this;
	}

	public void setTouchToDismiss(boolean value) {
		mTouch2Dismiss = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A supplied View takes precedence over the layout id, and then no dismiss button is
		// looked up.
		if (layoutRes != null) {
			setContentView(layoutRes);
		} else {
			setContentView(layoutResID);
			mBtnKnown = (TextView) getWindow().findViewById(btnResID);
		}
		if (mBtnKnown != null)
			mBtnKnown.setOnClickListener(listenerKnown);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		// Runs for every touch on the dialog's window, so with the flag on a tap anywhere cancels
		// the dialog.
		if (mTouch2Dismiss) {
			cancel();
		}
		return super.onTouchEvent(paramMotionEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mTouch2Dismiss) {
			cancel();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back keeps the default handling, menu cancels and then defers to the default, and any
		// other key is reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			cancel();
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
