package com.milavan.wireless.components.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.ReactInstanceManager;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Weex and RN pages put an activity badge over their screen through "CNHybridGGActiveWindow.makeActive"
 * (registered by WeexInitJob, CNReactPackage and, for web pages, the app's web container): a floating window with the page's picture is added
 * to the page's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridActiveWindowTest {

    private static final String BADGE = "{\"iconUrl\":\"https://img.milavan.com/activity/badge.gif\","
            + "\"linkUrl\":\"https://m.milavan.com/activity\",\"top\":-1,\"left\":-1,\"bottom\":-1,\"right\":-1}";

    private Activity page;

    @Before
    public void startThePage() {
        StartedApp.start();
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void weexPageShowsItsActivityBadge() throws Exception {
        page = StartedPages.openWeexPage("https://m.example.com/weex/badge.js");
        WXSDKInstance instance = new WXSDKInstance(page);
        assertNull(badge());

        WXSDKEngine.callModuleMethod(instance, "CNHybridGGActiveWindow", "makeActive", new JSONArray().put(BADGE).put("cb1"));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(badge());
        Map<?, ?> answer = (Map<?, ?>) instance.getCallbacks().get(0)[1];
        assertEquals(true, answer.get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
    }

    @Test
    public void rnPageShowsItsActivityBadge() throws Exception {
        page = StartedPages.openRNPage("badge", "{}");
        ReactInstanceManager manager = StartedPages.rootView(page).getReactInstanceManager();
        List<Object[]> answers = new ArrayList<>();
        assertNull(badge());

        manager.callNativeModule("CNHybridGGActiveWindow", "makeActive", new JSONArray().put(new JSONObject(BADGE)).put("cb0"),
                (id, args) -> answers.add(args));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(badge());
        assertEquals(0, answers.size());
    }

    @Test
    public void webPageShowsItsActivityBadge() {
        page = StartedApp.openWebPage("https://m.example.com/activity/badge.html");
        assertNull(badge());

        assertTrue(WVJsBridge.getInstance().call(page, null, "CNHybridGGActiveWindow", "makeActive", BADGE,
                new WVCallBackContext.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onError(String result) {
                    }

                    @Override
                    public void onEvent(String event, String data) {
                    }
                }));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(badge());
    }

    /** The floating window added over the page: a frame holding the badge's picture view. */
    private View badge() {
        ShadowWindowManagerImpl windows = Shadow.extract(page.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof RelativeLayout && ((ViewGroup) view).getChildCount() == 1
                    && ((ViewGroup) view).getChildAt(0) instanceof SimpleDraweeView) {
                return view;
            }
        }
        return null;
    }
}
