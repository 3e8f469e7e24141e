/*
 * Shows a modal progress dialog while a subclass's processData runs on a background thread, then
 * dismisses it and calls onFinished through a Handler. show builds the dialog once and starts the
 * worker thread. The worker's finally block posts the dismiss message whether or not processData
 * threw. Cancelling the dialog disconnects the optional HttpURLConnection passed to the
 * constructor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.milavan.wireless.ggcompat.R;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * 拥有“loading...”对话框的后台处理类
 * 
 */
public abstract class AsyncDialogTask {
	private Dialog mDialog;
	private Context mContext;
	/**
	 * Created during construction with the no-argument Handler constructor, so it uses the Looper
	 * of the constructing thread, and onFinished runs on that thread.
	 */
	private DialogHandler handler = new DialogHandler(this);
	private Bitmap bitmap;
	private HttpURLConnection connection;
	public AsyncDialogTask(Context context) {
		super();
		this.mContext = context;
	}

	public AsyncDialogTask(Context context, HttpURLConnection connection) {
		super();
		this.mContext = context;
		this.connection = connection;
	}

	public abstract void processData() throws JSONException, IOException,
			Exception;

	public abstract void onFinished();

	public void show() {

		if (mDialog == null) {
			// The dialog is built only on the first show, so a bitmap set after that is never
			// displayed.
			mDialog = createDialog(mContext, bitmap);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					try {
						if(connection != null) {
							connection.disconnect();
							connection = null;
						}
						
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		mDialog.show();
		new Thread("dataprocess_thread") {

			@Override
			public void run() {
				try {
					processData();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Posted from finally so the dialog is dismissed and onFinished is called even
					// when processData throws.
					Message msg = Message.obtain(handler,
							DialogHandler.WHAT_DISMISS_DIALOG);
					msg.sendToTarget();
				}
			}
		}.start();
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@SuppressLint("NewApi") 
	public static Dialog createDialog(Context context, Bitmap bitmap) {
		Dialog mDialog = new Dialog(context, R.style.progress_dialog);
		mDialog.setContentView(R.layout.pic_progress_dialog_view);
		if (bitmap != null) {
			ImageView iv = (ImageView) mDialog.findViewById(R.id.progress_iv);
			iv.setImageBitmap(bitmap);
		}
		mDialog.setCanceledOnTouchOutside(false);
		return mDialog;
	}

	static class DialogHandler extends Handler {

		private final static int WHAT_DISMISS_DIALOG = 2;
		private final WeakKey<AsyncDialogTask> ref;

		public DialogHandler(AsyncDialogTask task) {
			super();
			ref = new WeakKey<AsyncDialogTask>(task);
		}

		@Override
		public void handleMessage(Message msg) {
			// A null result means the task is gone; the message is then dropped and onFinished is
			// not called.
			AsyncDialogTask task = ref.get();
			if (task == null) {
				return;
			}

			switch (msg.what) {
			case WHAT_DISMISS_DIALOG:
				try {
					if (task.mDialog != null && task.mDialog.isShowing()) {
						task.mDialog.dismiss();
					}
				} catch (Exception e) {

				} finally {
					// Kept in finally so onFinished still runs if dismiss throws.
					task.onFinished();
				}

				break;
			}
		}
	}

}
