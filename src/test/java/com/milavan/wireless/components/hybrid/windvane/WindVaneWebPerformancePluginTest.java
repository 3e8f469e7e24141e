package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.components.init.Initscheduler.initjob.WVHybridRegisterJob;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page in the app's web container asks "CNHybridPerformance" (registered by WVHybridRegisterJob)
 * for the start-up timings that the container noted on its web view.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVaneWebPerformancePluginTest {

    private String success;

    @Test
    public void pageReadsTheStartupTimingsOfItsWebContainer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new WVHybridRegisterJob().execute("WVHybridRegisterJob");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/windvane_go")).setPackage(app.getPackageName());
        intent.putExtra("url", "https://m.example.com/station/edit.html");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        GuoGuoNewWebViewActivity container = Robolectric.buildActivity(GuoGuoNewWebViewActivity.class,
                intent.setClassName(app, info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaseUCWebViewFragment web = (BaseUCWebViewFragment) container.getSupportFragmentManager()
                .findFragmentById(R.id.base_webview_activity);
        assertNotNull(web.mWVUCWebView);

        assertTrue(WVJsBridge.getInstance().call(container, web.mWVUCWebView, "CNHybridPerformance", "getStartupPerformance", "{}",
                new WVCallBackContext.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        success = result;
                    }

                    @Override
                    public void onError(String result) {
                    }

                    @Override
                    public void onEvent(String event, String data) {
                    }
                }));

        assertNotNull(success);
        JSONObject answer = new JSONObject(success);
        assertEquals("HY_SUCCESS", answer.getString("ret"));
        JSONObject timings = new JSONObject(answer.getString("data"));
        assertTrue(timings.toString(), timings.getJSONObject("stages").getLong("nativeInitStart") > 0);
    }
}
