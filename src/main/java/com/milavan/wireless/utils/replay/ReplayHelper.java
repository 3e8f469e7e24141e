/*
 * Steps through a replay sequence of pages held as a '|'-separated list in a shared singleton, so
 * initReplayList must run first. In each entry, the text before the first '-' is the page route,
 * and the whole entry becomes the replayfile parameter. startReplay opens the first entry. A page
 * advances either by routing to the next entry for result or, through goBack, by finishing with
 * the next entry's name.
 */
package com.milavan.wireless.utils.replay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;

public class ReplayHelper {
    private String[] replayPageList = null;
    private static ReplayHelper sInstance;

    private ReplayHelper() {

    }

    public static synchronized ReplayHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ReplayHelper();
        }
        return sInstance;
    }

    public void initReplayList(String replayPageStr) {
        // Null input throws a NullPointerException.
        replayPageList = replayPageStr.split("\\|");
    }

    public void replayNextReplayPage(Context context, String pageName) {
        if (replayPageList == null || replayPageList.length <= 0) {
            return;
        }
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        // Removes every "_test" so a page name derived from a route compares with the plain
        // entries.
        pageName = pageName.replace("_test", "");
        // The last entry has no successor. Every matching entry navigates. For example, with
        // "a-1|b-2", the page "a-1" opens go/b_test?replayfile=b-2 with request code 165.
        for (int i = 0; i < replayPageList.length - 1; i++) {
            if (pageName.equals(replayPageList[i])) {
                Router.from(context).forResult(165).toUri("guoguo://go/" + replayPageList[i + 1].split("-")[0] + "_test?replayfile=" + replayPageList[i + 1]);
            }
        }
    }

    public void startReplay(Context context) {
        if (replayPageList == null || replayPageList.length <= 0) {
            return;
        }
        Router.from(context).toUri("guoguo://go/" + replayPageList[0].split("-")[0] + "_test?replayfile=" + replayPageList[0]);
    }

    public void goBack(Activity context, String pageName) {
        if (replayPageList == null || replayPageList.length <= 0) {
            return;
        }
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        // There is no "_test" stripping here, so pageName must equal an entry exactly. The result
        // carries {"fileName": next entry}.
        for (int i = 0; i < replayPageList.length - 1; i++) {
            if (pageName.equals(replayPageList[i])) {
                if (context != null) {
                    Intent data = new Intent();
                    JSONObject object = new JSONObject();
                    object.put("fileName", replayPageList[i + 1]);
                    data.putExtra("resultData", JSON.toJSONString(object));
                    context.setResult(Activity.RESULT_OK, data);
                    context.finish();
                }
            }
        }
    }
}
