package com.milavan.cainiaostation.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * The station tab, guoguo://go/stationHome as the navigation bar names it, opened after the start:
 * it stays open with the station home page in the Weex container (no remote config here, so its
 * own page address): the container runs the app's Weex init and renders the page's bundle into its
 * frame (the Weex host draws nothing), and the page sets its title on the container's bar through
 * the app's module and hears the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class StationWeexActivityTest {

    @Test
    public void stationTabShowsTheStationHomePageWhichSetsItsTitle() throws Exception {
        StartedApp.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.from(from).toUri("guoguo://go/stationHome");
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = shadowOf(from).getNextStartedActivity();
        assertEquals(StationWeexActivity.class.getName(), route.getComponent().getClassName());
        StationWeexActivity station = Robolectric.buildActivity(StationWeexActivity.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(station.isFinishing());
        Fragment hosted = station.getSupportFragmentManager().findFragmentById(R.id.station_activity_content);
        Field instance = hosted.getClass().getDeclaredField("mInstance");
        instance.setAccessible(true);
        WXSDKInstance page = (WXSDKInstance) instance.get(hosted);
        assertNotNull(page);
        assertEquals("https://cn.alicdn.com/milavan-weex/station/1.0.8/homepage/station-homepage.js", page.getBundleUrl());
        assertEquals(hosted.getView().findViewById(R.id.cn_wx_page_container), page.getContainerView().getParent());

        WXSDKEngine.callModuleMethod(page, "CNHybridNavigationBar", "setTitle",
                new JSONArray().put("{\"title\":\"My station\"}").put("titled"));
        assertEquals("My station", station.getTopBar().getTitle().getText().toString());
        List<Object[]> answers = page.getCallbacks();
        Object[] answer = answers.get(answers.size() - 1);
        assertEquals("titled", answer[0]);
        assertEquals(true, ((Map<?, ?>) ((Map<?, ?>) answer[1]).get(CNWXConstant.WEEX_API_DATA)).get("didSet"));
    }
}
