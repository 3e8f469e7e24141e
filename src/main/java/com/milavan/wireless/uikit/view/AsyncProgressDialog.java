/*
 * Shows a modal progress dialog while a subclass's processData() runs on a new background thread,
 * then closes the dialog and calls updateUI() on the handler's thread. show() builds the dialog
 * once through createDialog and gives it a cancel listener that disconnects and clears any stored
 * HttpURLConnection. It then shows the dialog and starts the worker thread. The worker's finally
 * block posts DISMISS to handler, so the dialog is closed and updateUI() runs even when
 * processData() throws. DismissHandler reaches mDialog through the static getDialog accessor. The
 * image from setProgressImage is only read when the dialog is first created.
 */
package com.milavan.wireless.uikit.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;

@SuppressLint("HandlerLeak")
public abstract class AsyncProgressDialog {

	private Context mContext;

	private Dialog mDialog;

	private HttpURLConnection connection;

	/**
	 * Every method here checks this first: when it holds an IpChange, the arguments go to
	 * ipc$dispatch and the local body is skipped; when it is null, instanceof is false and the
	 * body runs.
	 */
	public static transient volatile IpChange $ipChange;

	/**
	 * Static accessors over private fields, used by DismissHandler and by the anonymous cancel
	 * listener in show().
	 */
	public static Dialog getDialog(AsyncProgressDialog asyncProgressDialog) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Dialog) ipChange.ipc$dispatch("fd592224", new Object[]{asyncProgressDialog});
		}
		return asyncProgressDialog.mDialog;
	}

	/**
	 * Returns the value it stored, so a caller can use the assignment inline.
	 */
	public static HttpURLConnection setConnection(AsyncProgressDialog asyncProgressDialog, HttpURLConnection httpURLConnection) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (HttpURLConnection) ipChange.ipc$dispatch("76b1824b", new Object[]{asyncProgressDialog, httpURLConnection});
		}
		asyncProgressDialog.connection = httpURLConnection;
		return httpURLConnection;
	}

	public static HttpURLConnection getConnection(AsyncProgressDialog asyncProgressDialog) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (HttpURLConnection) ipChange.ipc$dispatch("3a214fd5", new Object[]{asyncProgressDialog});
		}
		return asyncProgressDialog.connection;
	}


	private Bitmap progressImage;
	/**
	 * Built during construction with Handler's no-argument constructor, so the constructing thread
	 * must have a Looper, and DISMISS handling, updateUI() included, runs on that thread.
	 */
	public Handler handler = new DismissHandler(this);
	public final static int DISMISS = 0x02;
	private final static int UPDATE = 0x01;

	/**
	 * Runs on the worker thread; any exception is caught and printed there, and the dialog is
	 * still dismissed afterwards.
	 */
	public abstract void processData() throws JSONException, IOException,Exception;

	public abstract void updateUI();

	public abstract String getTaskName();

	public final static int DISMISS_PROGRESS_FLAG = 0x3;
	private final static String THREAD_NAME = "dataprocess_thread";

	public AsyncProgressDialog(Context context) {
		mContext = context;
	}

	/**
	 * Passing a connection lets a user cancel of the dialog disconnect it while processData() is
	 * using it.
	 */
	public AsyncProgressDialog(Context mContext,HttpURLConnection connection) {
		this.mContext = mContext;
		this.connection = connection;
	}

	public void show() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
			return;
		}
		// The dialog is created lazily and reused by later calls, so a progress image set after
		// the first show() is not applied.
		if (mDialog == null) {
			mDialog = createDialog(mContext, progressImage);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public static transient volatile IpChange $ipChange;

				@Override
				public void onCancel(DialogInterface dialog) {
					IpChange ipChange = $ipChange;
					if (ipChange instanceof IpChange) {
						ipChange.ipc$dispatch("f4ed3926", new Object[]{this, dialog});
						return;
					}
					// Disconnects and then clears the field, so a second cancel finds null and
					// does nothing; any failure is only printed.
					try {
						if (getConnection(AsyncProgressDialog.this) != null) {
							getConnection(AsyncProgressDialog.this).disconnect();
							setConnection(AsyncProgressDialog.this, null);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}
		mDialog.show();
		// Each call to show() starts another worker thread that runs processData() again.
		new Thread(THREAD_NAME) {
			public static transient volatile IpChange $ipChange;

			@Override
			public void run() {
				IpChange ipChange = $ipChange;
				if (ipChange instanceof IpChange) {
					ipChange.ipc$dispatch("5c510192", new Object[]{this});
					return;
				}
				try {
					processData();
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					// In finally so the dismiss message is sent whether processData() returned or
					// threw.
					Message.obtain(handler, DISMISS).sendToTarget();
				}

			}
		}.start();
	}

	public void dismiss() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("ae28e211", new Object[]{this});
			return;
		}
		// Guards against a dialog that was never created or is already closed.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public void setProgressImage(Bitmap progressImage) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("97d82a85", new Object[]{this, progressImage});
			return;
		}
		this.progressImage = progressImage;
	}

	@SuppressLint("NewApi")
	public static Dialog createDialog(Context context, Bitmap bitmap) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Dialog) ipChange.ipc$dispatch("7439ce01", new Object[]{context, bitmap});
		}
		// Static, so it can be used without an instance; the bitmap only replaces the image in
		// progress_iv when it is non-null, otherwise the layout's own image stays.
		Dialog customProgressDialog = new Dialog(context,
				R.style.CustomDialog);
		customProgressDialog
				.setContentView(R.layout.pic_progress_dialog_view);

		if (bitmap != null) {
			/**
			 * 进度图片
			 */
			ImageView mImageView = (ImageView) customProgressDialog
					.findViewById(R.id.progress_iv);
			mImageView.setImageBitmap(bitmap);

		}
		// Back still cancels the dialog, since cancelable is left at its default, and that fires
		// the listener set in show().
		customProgressDialog.setCanceledOnTouchOutside(false);//设置触摸不关闭dialog
		return customProgressDialog;
	}
}
