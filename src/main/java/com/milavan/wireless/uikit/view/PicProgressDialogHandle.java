/*
 * Shows a progress dialog with an optional picture while subclass code loads data on a background
 * thread, then closes the dialog and calls back on the handler's thread. Subclasses supply
 * loadData, which runs on the worker thread, and updateUI, which runs on the handler's thread
 * after the dialog is closed. show() creates the dialog once, wires its cancel to disconnect the
 * stored HttpURLConnection, shows it and starts a worker thread. The worker always posts DISMISS,
 * even when loading throws, so updateUI runs after each load attempt. The connection field is
 * shared between the worker's code and the cancel path through the static accessors.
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

/**
 * The anonymous Handler below holds a reference to this object; the lint check for that is
 * suppressed.
 */
@SuppressLint("HandlerLeak")
public abstract class PicProgressDialogHandle {
    public static transient volatile IpChange $ipChange;
    private static final String THREAD_NAME = "dataprocess_thread";
    /**
     * UPDATE is handled as a no-op, and ERROR has no case, so it falls to default and does
     * nothing.
     */
    private static final int UPDATE = 1;
    public static final int DISMISS = 2;
    public static final int ERROR = 3;
    private Context mContext;
    private Dialog mDialog;
    private HttpURLConnection conn;
    /**
     * Used only when the dialog is first created in show(), so setBitmap must be called before the
     * first show() to have an effect.
     */
    private Bitmap bitmap;

    public static Dialog getDialog(PicProgressDialogHandle picProgressDialogHandle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Dialog) ipChange.ipc$dispatch("24d4b028", new Object[]{picProgressDialogHandle});
        }
        return picProgressDialogHandle.mDialog;
    }

    /**
     * Stores the connection and returns the stored value; the cancel path calls it with null after
     * a disconnect.
     */
    public static HttpURLConnection setConnection(PicProgressDialogHandle picProgressDialogHandle, HttpURLConnection httpURLConnection) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (HttpURLConnection) ipChange.ipc$dispatch("229d5e4f", new Object[]{picProgressDialogHandle, httpURLConnection});
        }
        picProgressDialogHandle.conn = httpURLConnection;
        return picProgressDialogHandle.conn;
    }

    public static HttpURLConnection getConnection(PicProgressDialogHandle picProgressDialogHandle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (HttpURLConnection) ipChange.ipc$dispatch("a86e319", new Object[]{picProgressDialogHandle});
        }
        return picProgressDialogHandle.conn;
    }

    public PicProgressDialogHandle(Context context) {
        this.mContext = context;
    }

    public PicProgressDialogHandle(Context context, HttpURLConnection httpURLConnection) {
        this.mContext = context;
        this.conn = httpURLConnection;
    }

    /**
     * Built with the no-argument Handler constructor during field initialization, so it runs on
     * the Looper of the thread that constructs this object. That thread must have a Looper.
     */
    public Handler handler = new Handler() {
        IpChange $ipChange;

        @Override
        public void handleMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("282a8c19", new Object[]{this, msg});
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE:

                    break;
                case DISMISS:
                    // Exceptions thrown by the dismiss are ignored, and updateUI runs in finally,
                    // so it is called after each DISMISS message even if the dialog could not be
                    // closed.
                    try {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    } catch (Exception e) {
                    } finally {
                        updateUI();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Runs on the worker thread, not the UI thread. Any exception is caught and printed there, and
     * DISMISS is still posted afterwards.
     */
    public abstract void loadData() throws JSONException, IOException, Exception;

    public abstract void updateUI();

    public abstract String getTaskName();

    /**
     * The dialog is created only once and then reused, but each call starts a new worker thread,
     * so calling this twice runs loadData twice.
     */
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
            return;
        }
        if (mDialog == null) {
            mDialog = createDialog(mContext, bitmap);
            // A cancel (the back key, since createDialog turns off outside-touch cancelling)
            // disconnects and clears the stored connection. It does not stop the worker thread.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                IpChange $ipChange;

                @Override
                public void onCancel(DialogInterface dialog) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("f4ed3926", new Object[]{this, dialog});
                        return;
                    }
                    try {
                        if (getConnection(PicProgressDialogHandle.this) != null) {
                            PicProgressDialogHandle.getConnection(PicProgressDialogHandle.this).disconnect();
                            setConnection(PicProgressDialogHandle.this, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        mDialog.show();
        // The worker thread is named THREAD_NAME so that it can be recognized in thread dumps.
        new Thread(PicProgressDialogHandle.THREAD_NAME) {
            IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                try {
                    loadData();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Posting from finally means the dialog is closed and updateUI is called
                    // whether loadData returns normally or throws.
                    Message.obtain(handler, DISMISS).sendToTarget();
                }
            }
        }.start();
    }

    /**
     * Only closes a dialog that is showing; unlike the DISMISS message, it does not call updateUI.
     */
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ae28e211", new Object[]{this});
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b585a9d9", new Object[]{this, bitmap});
            return;
        }
        this.bitmap = bitmap;
    }

    @SuppressLint("NewApi")
    public static Dialog createDialog(Context context, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Dialog) ipChange.ipc$dispatch("7439ce01", new Object[]{context, bitmap});
        }
        Dialog mDialog = new Dialog(context, R.style.CustomDialog);
        mDialog.setContentView(R.layout.pic_progress_dialog_view);
        if (bitmap != null) {
            ImageView image = (ImageView) mDialog.findViewById(R.id.progress_iv);
            image.setImageBitmap(bitmap);
        }
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }
}
