/*
 * Keeps one process-wide progress dialog wrapper in a static field, created by the first
 * getInstance call and cleared by destroy. The three getInstance overloads pick which
 * CNWXProgressDialog constructor builds the dialog, but once an instance exists their arguments
 * are ignored until destroy runs. showDialog and dismissDialog toggle the wrapped dialog, and
 * destroy drops both the dialog and the static instance so the next getInstance starts over with
 * the new context.
 */
package com.milavan.android.cnweexsdk.weex.view;

import android.content.Context;

public class CNWXCommonProgressDialog {
    /**
     * commonProgressDialog
     */
    private static CNWXCommonProgressDialog cnwxCommonProgressDialog = null;

    /**
     * waitDialog
     */
    private CNWXProgressDialog progressDialog;

    /**
     * context
     */
    private Context mContext = null;

    /**
     * 获取单例
     *
     * @return
     */
    public static CNWXCommonProgressDialog getInstance(final Context mContext, int drawbleId, String msg) {
        // Arguments matter only on the first call: getInstance(a, "x") followed by getInstance(b)
        // returns the wrapper bound to a.
        if (null == cnwxCommonProgressDialog) {
            cnwxCommonProgressDialog = new CNWXCommonProgressDialog(mContext, drawbleId, msg);
        }
        return cnwxCommonProgressDialog;
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static CNWXCommonProgressDialog getInstance(final Context mContext) {
        if (null == cnwxCommonProgressDialog) {
            cnwxCommonProgressDialog = new CNWXCommonProgressDialog(mContext);
        }
        return cnwxCommonProgressDialog;
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static CNWXCommonProgressDialog getInstance(final Context mContext, String msg) {
        if (null == cnwxCommonProgressDialog) {
            cnwxCommonProgressDialog = new CNWXCommonProgressDialog(mContext, msg);
        }
        return cnwxCommonProgressDialog;
    }

    /**
     * 构造方法
     */
    public CNWXCommonProgressDialog(final Context mContext) {
        this.mContext = mContext;
        if (progressDialog != null) {
            return;
        }
        progressDialog = new CNWXProgressDialog(this.mContext);
        // The back key cancels the dialog, but touches outside it do not.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 构造方法
     */
    public CNWXCommonProgressDialog(Context context, String msg) {
        this.mContext = context;
        if (progressDialog != null) {
            return;
        }
        progressDialog = new CNWXProgressDialog(this.mContext, msg);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 构造方法
     */
    public CNWXCommonProgressDialog(Context context, int drawbleId, String msg) {
        this.mContext = context;
        if (progressDialog != null) {
            return;
        }
        progressDialog = new CNWXProgressDialog(this.mContext, msg, drawbleId);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 展示dilaog
     */
    private void showDialog(String message) {
        // If the dialog is already showing, nothing happens, and the message is not updated.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        } else if (progressDialog == null) {
            // A dialog that was dropped is rebuilt with the one-argument constructor and the
            // stored mContext.
            progressDialog = new CNWXProgressDialog(mContext);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    /**
     * 展示dilaog
     */
    public void showDialog() {
        // The public form always shows an empty message.
        showDialog("");
    }

    /**
     * 隐藏dialog
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // onStop halts the icon animation before the window goes away.
            progressDialog.onStop();
            progressDialog.dismiss();
        }
    }

    public void setDrawableId(int drawbleId) {
        progressDialog.setDrawableId(drawbleId);
    }

    /**
     * 是否显示中
     */
    public boolean isShowing() {
        // With no dialog, this reports false.
        return progressDialog == null ? false : progressDialog.isShowing();
    }

    /**
     * 销毁dialog
     */
    public void destroy() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.onStop();
                    progressDialog.dismiss();
                }
                progressDialog = null;
                // Clearing the static field makes the next getInstance build a new wrapper.
                cnwxCommonProgressDialog = null;
            } else if (cnwxCommonProgressDialog != null) {
                cnwxCommonProgressDialog = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // The finally block clears both references even when dismissing throws.
            progressDialog = null;
            cnwxCommonProgressDialog = null;
        }
    }

}
