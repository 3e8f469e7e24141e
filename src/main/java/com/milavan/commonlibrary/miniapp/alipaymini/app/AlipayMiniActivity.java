/*
 * Acts as a pass-through screen: on start it reads a URL from its intent, opens it through the
 * router and closes itself, or only closes when the mini-app setup flag is unset or the URL is
 * missing.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.app;

import android.app.Activity;
import android.text.TextUtils;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils.MiniNavUtils;

public class AlipayMiniActivity extends Activity {

    /**
     * Intent extra key under which callers pass the URL to open.
     */
    public static final String MINI_URL = "mini_url";

    @Override
    protected void onStart() {
        super.onStart();
        if (!MiniNavUtils.mMiniInited) {
            finish();
            return;
        }
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra(MINI_URL))) {
            finish();
            return;
        }
        String url = getIntent().getStringExtra(MINI_URL);
        Router.from(AlipayMiniActivity.this).toUri(url);
        // Reached only after routing, so the activity never remains on screen.
        finish();
    }
}
