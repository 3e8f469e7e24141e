/*
 * Receives the result of a share made through the share SDK. onCreate builds the API and passes
 * the launching intent to handleIntent with this activity as the handler, which leads to onReq or
 * onResp.
 */
package com.milavan.wireless.ddshare;

import android.app.Activity;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.milavan.log.MilavanLog;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {
    private IDDShareApi mIDDShareApi;
    private final String TAG = DDShareActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If creating the API or handling the intent throws, the exception is only printed, and
        // the activity stays open because finish is called only from onResp.
        try {
            mIDDShareApi = DDShareApiFactory.createDDShareApi(DDShareActivity.this, "testAppId", false);
            mIDDShareApi.handleIntent(getIntent(), DDShareActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only logs; it does not finish the activity.
        MilavanLog.d(TAG, "ding share baseReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Logs the error code from the response and then closes the activity, whatever the code
        // is.
        int errCode = baseResp.mErrCode;
        MilavanLog.d(TAG, "ding share errCode ---> " + errCode);
        finish();
    }
}
