package com.milavan.android.cnweexsdk.weex.view;

import android.app.Activity;
import android.content.Context;

/**
 * Process-wide single instance holding one CNWeexProgressDialog tied to its creating context.
 */
public class CNWeexCommonProgressDialog {
	
	private Context mContext;
	private CNWeexProgressDialog progressDialog;
	
	private static CNWeexCommonProgressDialog cnwxCommonProgressDialog;

	public static CNWeexCommonProgressDialog getInstance(Context context){
		// A new instance is created on the first call or when the earlier context is a finishing
		// activity. Later calls ignore their context and message until destroy() clears it.
		if(cnwxCommonProgressDialog == null || isContextFinishing()){
			cnwxCommonProgressDialog = new CNWeexCommonProgressDialog(context);
		}
		return cnwxCommonProgressDialog;
	}

	public static CNWeexCommonProgressDialog getInstance(Context context, String message){
		if(cnwxCommonProgressDialog == null || isContextFinishing()){
			cnwxCommonProgressDialog = new CNWeexCommonProgressDialog(context, message);
		}
		return cnwxCommonProgressDialog;
	}

	private static boolean isContextFinishing(){
		return cnwxCommonProgressDialog.mContext instanceof Activity
				&& ((Activity) cnwxCommonProgressDialog.mContext).isFinishing();
	}

	/**
	 *  mContext use for displaying dialog,
	 *  if you want to display progressDialog in activity, you should new activity Context for it.
	 *
	 * useage:
	 *   CNWeexCommonProgressDialog.getInstance(context).showDialog()
	 *   CNWeexCommonProgressDialog.getInstance(context).dismissDialog()
	 */
	public CNWeexCommonProgressDialog(Context context) {
		mContext = context;
		if(progressDialog != null){
			return;
		}

		progressDialog = new CNWeexProgressDialog(mContext);
		progressDialog.setCancelable(true);
		// Back cancels the dialog, but touches outside it do not.
		progressDialog.setCanceledOnTouchOutside(false);
	}

	public CNWeexCommonProgressDialog(Context context, String message) {
		mContext = context;
		if(progressDialog != null){
			return;
		}

		progressDialog = new CNWeexProgressDialog(mContext, message);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
	}


	private void showDialog(String message){
		// When the dialog is already showing, nothing changes and the new message is dropped.
		if(progressDialog != null && !progressDialog.isShowing()){
			progressDialog.setMessage(message);
			progressDialog.show();
		} else if(progressDialog == null){
			progressDialog = new CNWeexProgressDialog(mContext);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(message);
			progressDialog.show();
		}
	}

	public void showDialog(){
		showDialog("");
	}

	public void dismissDialog(){
		if(progressDialog != null && progressDialog.isShowing()){
			// Stops the icon animation before the dialog is dismissed.
			progressDialog.onStop();
			progressDialog.dismiss();
		}
	}

	public boolean isShowing(){
		if(progressDialog == null){
			return false;
		}else{
			return progressDialog.isShowing();
		}
	}

	/**
	 * Make sure progressDialog is closed (onStop() method will be called),
	 * and make progressDialog to null.
	 */
	public void destroy(){
		// The static instance is cleared only while a dialog exists.
		if(progressDialog != null){
			if(progressDialog.isShowing()){
				progressDialog.onStop();
				progressDialog.dismiss();
			}
			progressDialog = null;
			cnwxCommonProgressDialog = null;
		}
	}
	

}
