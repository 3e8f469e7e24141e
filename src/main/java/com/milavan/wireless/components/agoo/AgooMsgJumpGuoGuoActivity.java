/*
 * Activity with no UI that reads the url extra from its launch intent and passes it, along with
 * all of that intent's extras and flags, to Router. It then finishes and clears notifications
 * through NotifyUtil.
 */
package com.milavan.wireless.components.agoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.utils.NotifyUtil;

public class AgooMsgJumpGuoGuoActivity extends Activity {
    public static transient volatile IpChange $ipChange;

    public static final String JUMP_URL = "url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    private void handleIntent() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            Intent intent = getIntent();
            // A missing intent finishes at once and also skips the notification clear below.
            if (intent == null) {
                finish();
                return;
            }
            String jumpToPage = intent.getStringExtra(JUMP_URL);
            // Passing on the launching intent's extras and flags gives the target page the same
            // push parameters; finish is called in both branches, so this activity never stays
            // open.
            if (!TextUtils.isEmpty(jumpToPage)) {
                Router.from(this).withExtras(intent.getExtras())
                        .withFlags(intent.getFlags()).toUri(jumpToPage);
                finish();
            } else {
                finish();
            }
            // finish only schedules the activity's end, so this clear still runs, including when
            // the url is empty.
            NotifyUtil.getInstance(this).clear();
            return;
        }
        ipChange.ipc$dispatch("f670c56b", new Object[]{this});
    }


}
