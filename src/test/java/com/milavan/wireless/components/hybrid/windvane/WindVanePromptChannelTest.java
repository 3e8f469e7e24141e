package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The first page after the start is a web page (guoguo://go/windvane_go); its script calls the
 * app's own "CNStorage" plug-in (registered by the start's WindVane job) through the prompt
 * channel, "hybrid://Plugin:token/action?params", and hears each answer under its call's token.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVanePromptChannelTest {

    @Test
    public void pageHearsThePluginsAnswersUnderTheirTokens() {
        Application app = StartedApp.start();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/windvane_go")).setPackage(app.getPackageName());
        route.putExtra("url", "https://m.example.com/parcel/list.html");
        route.setClassName(app, app.getPackageManager().resolveActivity(route, 0).activityInfo.name);
        GuoGuoNewWebViewActivity activity = Robolectric.buildActivity(GuoGuoNewWebViewActivity.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaseUCWebViewFragment page = (BaseUCWebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.base_webview_activity);
        WebView web = (WebView) page.mWVUCWebView.getCoreView();

        prompt(web, "hybrid://CNStorage:7/setItem?" + Uri.encode("{\"domain\":\"parcel\",\"key\":\"lastMailNo\",\"value\":\"MN-77\"}"));
        String heard = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(heard, heard.startsWith("window.WindVane && window.WindVane.onSuccess(\"7\","));

        prompt(web, "hybrid://CNStorage:8/getItem?" + Uri.encode("{\"domain\":\"parcel\",\"key\":\"lastMailNo\"}"));
        heard = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(heard, heard.startsWith("window.WindVane && window.WindVane.onSuccess(\"8\","));
        assertTrue(heard, heard.contains("MN-77"));
    }

    /** What the page's script does: window.prompt with the call, which the web view's chrome client hears. */
    private static void prompt(WebView web, String call) {
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), call, "", new JsPromptResult(result -> {
        }));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
