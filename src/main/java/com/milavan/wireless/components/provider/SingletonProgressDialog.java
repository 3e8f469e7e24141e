/*
 * Wraps one UIKProgressDialog per instance, built in the constructor and bound to the given
 * context. Showing and dismissing are skipped when the context is an Activity that is finishing or
 * destroyed; any other context acts directly. destroy dismisses the dialog and drops it, after
 * which show and dismiss do nothing and isShowing reports false.
 */
package com.milavan.wireless.components.provider;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.uikit.view.component.UIKProgressDialog;

public class SingletonProgressDialog {
  public static transient volatile IpChange $ipChange;
  private static final String TAG = "SingletonProgressDialog";
  private Context mContext;
  private UIKProgressDialog mProgressDialog;

  public SingletonProgressDialog(Context context) {
    this.mContext = context;
    if (this.mProgressDialog == null) {
      this.mProgressDialog = new UIKProgressDialog(this.mContext, R.style.CustomProgressDialog);
      // The back key can cancel the dialog by default, but touches outside it cannot.
      this.mProgressDialog.setCancelable(true);
      this.mProgressDialog.setCanceledOnTouchOutside(false);
    }
  }

  /**
   * Unlike showDialog(), this version shows nothing for a non-Activity context and only logs.
   */
  @Deprecated
  public void showDialog(String msg) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("123b5376", new Object[]{this, msg});
      return;
    }
    UIKProgressDialog uIKProgressDialog = this.mProgressDialog;
    if (uIKProgressDialog != null && !uIKProgressDialog.isShowing()) {
      Context context = this.mContext;
      if (context != null && (context instanceof Activity)) {
        if (!((Activity) context).isFinishing() && !((Activity) this.mContext).isDestroyed()) {
          this.mProgressDialog.show();
        }
      } else {
        MilavanLog.d(TAG, "not activity");
      }
    }
  }

  public void showDialog() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("c637cac", new Object[]{this});
      return;
    }
    UIKProgressDialog uIKProgressDialog = this.mProgressDialog;
    if (uIKProgressDialog != null && !uIKProgressDialog.isShowing()) {
      Context context = this.mContext;
      if (context != null && (context instanceof Activity)) {
        if (!((Activity) context).isFinishing() && !((Activity) this.mContext).isDestroyed()) {
          this.mProgressDialog.show();
        }
      } else {
        // A context that is not an Activity has no lifecycle check, so the dialog is shown
        // directly.
        this.mProgressDialog.show();
      }
    }
  }

  /**
   * Uses the same lifecycle check as showing, so a dialog on a finishing Activity stays up here.
   * destroy dismisses it regardless.
   */
  public synchronized void dismissDialog() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("dfa707f9", new Object[]{this});
      return;
    }
    if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
      if (this.mContext != null && (this.mContext instanceof Activity)) {
        if (!((Activity) this.mContext).isFinishing() && !((Activity) this.mContext).isDestroyed()) {
          this.mProgressDialog.dismiss();
        }
      } else {
        this.mProgressDialog.dismiss();
      }
    }
  }

  /**
   * Has no $ipChange dispatch, unlike the other methods, and reads the dialog field directly.
   */
  public boolean isShowing() {
    return this.mProgressDialog != null && this.mProgressDialog.isShowing();
  }

  public void destroy() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("89c49781", new Object[]{this});
      return;
    }
    // The dialog is dismissed without any Activity check before the reference is cleared.
    UIKProgressDialog uIKProgressDialog = this.mProgressDialog;
    if (uIKProgressDialog != null) {
      if (uIKProgressDialog.isShowing()) {
        this.mProgressDialog.dismiss();
      }
      this.mProgressDialog = null;
    }
  }

  public void setCancelable(boolean isCancelable) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a5895817", new Object[]{this, new Boolean(isCancelable)});
    } else {
      // Replaces the cancelable default of true set in the constructor.
      this.mProgressDialog.setCancelable(isCancelable);
    }
  }

  public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("e04fa50f", new Object[]{this, listener});
    } else {
      this.mProgressDialog.setOnCancelListener(listener);
    }
  }

  public Context getContext() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Context) ipChange.ipc$dispatch("e1727078", new Object[]{this});
    }
    return this.mContext;
  }
}
