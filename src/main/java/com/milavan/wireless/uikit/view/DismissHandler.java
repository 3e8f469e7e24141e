/*
 * Receives the DISMISS message posted by AsyncProgressDialog's worker thread, closes the owner's
 * dialog if it is still showing, and then calls owner.updateUI(); messages with any other what
 * value go only to the superclass handler.
 */
package com.milavan.wireless.uikit.view;

import android.os.Handler;
import android.os.Message;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DismissHandler extends Handler {
    public static transient volatile IpChange $ipChange;
    public final AsyncProgressDialog owner;

    public DismissHandler(AsyncProgressDialog asyncProgressDialog) {
        this.owner = asyncProgressDialog;
    }

    @Override
    public void handleMessage(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("282a8c19", new Object[]{this, message});
            return;
        }
        super.handleMessage(message);
        // updateUI() is in finally, so it runs even if the dismiss throws; that exception is
        // swallowed.
        switch (message.what) {
            case AsyncProgressDialog.DISMISS:
                try {
                    if (AsyncProgressDialog.getDialog(this.owner) != null && AsyncProgressDialog.getDialog(this.owner).isShowing()) {
                        AsyncProgressDialog.getDialog(this.owner).dismiss();
                    }
                } catch (Exception e) {


                } finally {
                    this.owner.updateUI();
                }
                break;
        }
    }

    // Lets a hot patch reach the superclass implementation of handleMessage().
    public static Object ipc$super(DismissHandler handler, String methodKey, Object... args) throws InstantReloadException {
        // Only the key with the one expected hash is accepted; any other key throws
        // InstantReloadException that reports the key and its hash.
        if (methodKey.hashCode() != 673877017) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/uikit/view/c$1"));
        }
        handler.super$handleMessage((Message) args[0]);
        return null;
    }

    private void super$handleMessage(Message message) {
        super.handleMessage(message);
    }
}
