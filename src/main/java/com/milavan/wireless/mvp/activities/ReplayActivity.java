/*
 * Takes a replay description from the "replay_info" intent extra, or, when that is empty, from the
 * same-named query parameter of the intent's data URI. It hands the description to the replay
 * helper singleton to build its list and start the replay, then finishes at once, since it has no
 * screen of its own. When neither source gives a value, it shows a short error toast and finishes
 * without replaying.
 */
package com.milavan.wireless.mvp.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.milavan.wireless.utils.replay.ReplayHelper;

public class ReplayActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String replayInfo = "";
        Intent intent = getIntent();
        if (intent.getStringExtra("replay_info") != null) {
            replayInfo = intent.getStringExtra("replay_info");
        }
        if (TextUtils.isEmpty(replayInfo) && getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            if (uri != null && uri.getQueryParameter("replay_info") != null) {
                replayInfo = uri.getQueryParameter("replay_info");
            }
        }

        if (TextUtils.isEmpty(replayInfo)) {
            Toast.makeText(this,"参数错误",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ReplayHelper.getInstance().initReplayList(replayInfo);
        ReplayHelper.getInstance().startReplay(this);
        finish();
    }
}
