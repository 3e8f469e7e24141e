package com.milavan.wireless.components.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.aliflutter.api.ALiFlutter;
import com.alibaba.aliflutter.container.ALiFlutterActivity;
import com.alibaba.aliflutter.nav.FlutterNav;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.components.hybrid.flutter.router.FlutterRouter;
import com.milavan.wireless.privacy.view.PrivacyAuthActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * The start's "flutter" job (stage 6 of the init list): Flutter pages open native pages through
 * the app's router, and the first Flutter container's engine gets the app's plug-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterInitJobTest {

    @After
    public void stopTheApp() {
        StartedApp.stop();
    }

    @Test
    public void theStartLetsFlutterPagesRouteAndRegistersThePluginsOnTheEngine() throws Exception {
        // A new process: no engine yet (the scheduler and Flutter hosts keep static state).
        reset(FlutterRouter.getInstance(), "engineReady");
        reset(ALiFlutter.getInstance(), "engineCreated");
        MilavanApplication app = StartedApp.start();

        FlutterNav.getInstance().openContainer(app, "guoguo://go/package_privacy_settings", new HashMap<>(), 0, null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyAuthActivity.class.getName(), opened.getComponent().getClassName());

        Intent page = FlutterNav.getInstance().buildFlutterIntent("guoguo://go/flutter?flutter_path=parcel&un_flutter=true");
        assertNotNull(page);
        assertFalse(FlutterRouter.getInstance().isEngineReady());
        Robolectric.buildActivity(ALiFlutterActivity.class, page).create();
        assertTrue(FlutterRouter.getInstance().isEngineReady());
    }

    private static void reset(Object host, String flag) throws ReflectiveOperationException {
        Field field = host.getClass().getDeclaredField(flag);
        field.setAccessible(true);
        field.setBoolean(host, false);
    }
}
