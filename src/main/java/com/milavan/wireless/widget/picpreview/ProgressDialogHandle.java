/*
 * Shows a progress dialog, runs the subclass's processData on a background thread, then closes the
 * dialog and calls updateUI on the handler's thread. show() builds the dialog only once through
 * createDialog, using any bitmap passed to setLoadingBitmap beforehand, and starts a new worker
 * thread on each call. Whatever processData does, the worker posts DISMISS, and DismissHandler
 * dismisses the dialog and calls updateUI. Cancelling the dialog disconnects the connection given
 * to the constructor, if one was given.
 */
package com.milavan.wireless.widget.picpreview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.components.WeakReference;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;

public abstract class ProgressDialogHandle {
    /**
     * Only the handler's empty fall-through case matches UPDATE, so sending it has no effect.
     */
    private static final int UPDATE = 1;
    protected static final int DISMISS = 2;
    protected static final int FAILED = 3;

    private static final String THREAD_NAME = "dataprocess_thread";
    private HttpURLConnection conn;
    private Context mContext;
    private Dialog mDialog;
    /**
     * Built with the no-argument Handler constructor, so messages are delivered on the looper of
     * the thread that constructs this object, which should be the UI thread.
     */
    private DismissHandler handler = new DismissHandler(this);

    /**
     * Read only when the dialog is first created, so it must be set before the first show() to
     * appear.
     */
    private Bitmap loadingBitmap;

    public ProgressDialogHandle(Context mContext) {
        this.mContext = mContext;
    }

    public ProgressDialogHandle(Context mContext, HttpURLConnection conn) {
        this.mContext = mContext;
        this.conn = conn;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog(mContext, loadingBitmap);
            // Cancelling (for example with the back key) disconnects conn and clears it, but the
            // worker thread keeps running and still posts DISMISS.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface di) {
                    try {
                        if (conn != null) {
                            conn.disconnect();
                            conn = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        mDialog.show();
        // 启动一个线程，完成实际的操作
        Thread thread = new Thread(THREAD_NAME) {
            public void run() {

                try {
                    processData();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // 向 UI 线程发送一个消息，更新 UI
                    Message.obtain(handler, DISMISS).sendToTarget();
                }

            }
        };
        thread.start();

    }

    public abstract String getLoadingText();

    /**
     * Called on the worker thread, not the UI thread.
     */
    public abstract void processData() throws JSONException, IOException, Exception;

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public abstract void updateUI();

    private static class DismissHandler extends Handler {

        private final WeakReference<ProgressDialogHandle> ownerRef;

        public DismissHandler(ProgressDialogHandle dialogHandle) {
            ownerRef = new WeakReference<ProgressDialogHandle>(dialogHandle);
        }

        @Override
        public void handleMessage(Message msg) {
            // When get() returns null, the message is dropped and nothing happens.
            ProgressDialogHandle owner = ownerRef.get();
            if (owner != null) {
                switch (msg.what) {
                    case DISMISS:
                        try {
                            if (owner.mDialog != null && owner.mDialog.isShowing()) {
                                owner.mDialog.dismiss();
                            }
                        } catch (Exception ex) {

                        } finally {
                            // Placed in finally so that updateUI still runs if dismissing the
                            // dialog throws.
                            owner.updateUI();
                        }
                        break;
                    case UPDATE:
                    default:
                        break;
                }
            }
        }

    }

    public void setLoadingBitmap(Bitmap bitmap) {
        this.loadingBitmap = bitmap;
    }

    @SuppressLint("NewApi")
    public static Dialog createDialog(Context context, Bitmap bitmap) {
        Dialog dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.pic_progress_dialog_view);
        if (bitmap != null) {
            ImageView imageView = (ImageView) dialog.findViewById(R.id.progress_iv);
            imageView.setImageBitmap(bitmap);
        }
        // Only touches outside the dialog are blocked; the back key can still cancel it and
        // trigger the disconnect listener.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
