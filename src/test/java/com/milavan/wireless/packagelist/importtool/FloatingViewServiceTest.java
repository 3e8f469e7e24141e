package com.milavan.wireless.packagelist.importtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The package import tool starts its floating-view service in the foreground and shows the
 * floating view when asked.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingViewServiceTest {

    @Test
    public void startsInTheForegroundAndShowsTheFloatingView() {
        Application app = RuntimeEnvironment.getApplication();
        FloatingViewService.Companion.startWithIcon(app, null);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(FloatingViewService.class.getName(), started.getComponent().getClassName());

        ServiceController<FloatingViewService> controller = Robolectric.buildService(FloatingViewService.class, started);
        FloatingViewService service = controller.create().startCommand(0, 1).get();
        assertTrue(FloatingViewService.Companion.isRunning());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        controller.destroy();
    }
}
