package com.milavan.wireless.locus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scheduled location report, as the live tracking service and the repeat alarm ask for it:
 * the declared report service is started with the report action, and with no bound user it
 * keeps the stored locations for the next attempt.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationReportServiceTest {

    @Test
    public void scheduledReportStartsTheServiceWhichKeepsRecordsWithoutABoundUser() {
        Application app = RuntimeEnvironment.getApplication();
        String stored = "[{\"lat\":30.2,\"lon\":120.1,\"suc\":true}]";
        app.getSharedPreferences("locus_location", Context.MODE_PRIVATE).edit()
                .putString("locationRecords", stored).commit();

        LocationReportService.reportLocation(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(LocationReportService.class.getName(), started.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveService(started, 0));

        LocationReportService service = Robolectric.buildIntentService(LocationReportService.class, started).create().get();
        service.onHandleIntent(started);
        assertEquals(stored, app.getSharedPreferences("locus_location", Context.MODE_PRIVATE)
                .getString("locationRecords", ""));
    }
}
