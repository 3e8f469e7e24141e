// Stand-in for the DingTalk share SDK (not served): hands the result carried by an intent to the
// app's handler.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

public interface IDDShareApi {

    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
