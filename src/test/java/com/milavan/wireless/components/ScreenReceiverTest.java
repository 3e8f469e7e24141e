package com.milavan.wireless.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.milavan.bifrost.jsbridge.jsengine.JsContextListener;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.bifrost.jsbridge.manager.JsEventManager;
import com.milavan.bifrost.jsbridge.thread.JsBridgeWorkQueue;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridPushNotifyTurnOnGuide;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.pickup.bifrost.PickUpJsPackage;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.widget.widgetprovider.widget.LogisticsWidgetSmall;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The application registers ScreenReceiver for the screen broadcasts in its start; the screen
 * going off sends the app to the background once, telling its listeners and keeping the state.
 * Coming back (the page resumed after the screen was off) tells the pages that wait for it: the
 * home page's presenter runs its hot start, and the pick-up script that asked the push-notify
 * guide hears didTurnOnNotif.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenReceiverTest {

    private ActivityController<HomePageActivity> home;
    private BaseHybridModule guide;

    @After
    public void stopTheApp() {
        if (guide != null) {
            guide.onDestroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
        StartedApp.signOut();
        StartedApp.stop();
    }

    @Test
    public void screenOffSendsTheAppToTheBackgroundOnce() {
        MilavanApplication app = StartedApp.start();
        final List<String> heard = new ArrayList<>();
        ScreenReceiver.ScreenReceiverListener listener = new ScreenReceiver.ScreenReceiverListener() {
            @Override
            public void onEnterForeground() {
                heard.add("foreground");
            }

            @Override
            public void onEnterBackground() {
                heard.add("background");
            }
        };
        // A page coming to the front first, as each screen's resume reports it.
        ScreenReceiver.getInstance().onPageResumed(app);
        ScreenReceiver.getInstance().addListener(listener);
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("[background]", heard.toString());
            assertEquals(false, SharedPreUtils.getInstance().getBooleanStorage("isAppForground", true));
        } finally {
            ScreenReceiver.getInstance().removeListener(listener);
        }
    }

    @Test
    public void comingBackRunsTheHotStartAndTellsThePushGuidePage() throws Exception {
        MilavanApplication app = StartedApp.start();
        // A package widget on the home screen, as the launcher places it.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(LogisticsWidgetSmall.class, R.layout.layout_loading_widget_small);
        StartedApp.signIn("2001:alice");
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page")).setClass(app, HomePageActivity.class);
        home = Robolectric.buildActivity(HomePageActivity.class, route).setup();
        StartedApp.idle();

        // The pick-up page's script asks the push-notify guide to tell it when notifications may
        // have been turned on; no JS engine runs here, so what the bridge hands the script is kept.
        final List<List<Object>> toScript = Collections.synchronizedList(new ArrayList<List<Object>>());
        JsContextListener script = (JsContextListener) Proxy.newProxyInstance(JsContextListener.class.getClassLoader(),
                new Class<?>[]{JsContextListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("invokeJSFunction")) {
                        List<Object> call = new ArrayList<>(Arrays.asList(args[0], args[1]));
                        call.addAll(Arrays.asList((Object[]) args[2]));
                        toScript.add(call);
                    }
                    return null;
                });
        for (BaseHybridModule m : new PickUpJsPackage().createHybridModules()) {
            guide = m instanceof JsHybridPushNotifyTurnOnGuide ? m : guide;
        }
        assertNotNull(guide);
        guide.setEventManager(new JsEventManager(script, new JsBridgeWorkQueue(), null));
        ((JsHybridPushNotifyTurnOnGuide) guide).beginObserveNotifTurnOnEvent("{}", null);

        long stamped = ServiceLocator.getSharedStorage().getLong("guoguo_widget_large_update_time", 0L);
        ShadowLog.clear();
        // The screen goes off and the home page stops; the screen comes on and the page resumes.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        home.pause().stop();
        StartedApp.idle();
        home.restart().resume();
        StartedApp.idle();

        boolean hotStart = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            hotStart |= item.msg.equals("CnRtbAdController: SwitchToForegroundEvent");
        }
        assertTrue(hotStart);
        assertTrue(ServiceLocator.getSharedStorage().getLong("guoguo_widget_large_update_time", 0L) > stamped);
        for (int i = 0; i < 100 && toScript.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, toScript.size());
        assertEquals(Arrays.asList("JsEventManager", "handleNativeEvent", "CNHybridPushNotifTurnOnGuide", "didTurnOnNotif"),
                toScript.get(0).subList(0, 4));
    }
}
