/*
 * Receives a successful activity result together with the presenter, so a feature can turn the
 * result into a chat message.
 */
package com.milavan.wireless.wangxin.feature;

import android.content.Context;
import android.content.Intent;

import com.milavan.wireless.wangxin.ChatSendContract;

public interface OnActivityResultListener {
    void onActivityResult(Context context, Intent data, ChatSendContract.Presenter presenter);
}
