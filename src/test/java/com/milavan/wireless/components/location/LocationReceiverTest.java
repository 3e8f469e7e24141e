package com.milavan.wireless.components.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.locus.module.LocationRecord;
import com.milavan.wireless.locus.service.LocationStorageService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A location broadcast, located or failed, ends as a record in the Locus trail's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationReceiverTest {

    private LocationRecord receiveAndStore(Intent broadcast) {
        Application app = RuntimeEnvironment.getApplication();
        new LocationReceiver().onReceive(app, broadcast);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        Robolectric.buildIntentService(LocationStorageService.class, started).create().handleIntent();
        String stored = app.getSharedPreferences("locus_location", Context.MODE_PRIVATE).getString("locationRecords", "");
        List<LocationRecord> records = JSON.parseArray(stored, LocationRecord.class);
        return records.get(records.size() - 1);
    }

    @Test
    public void aLocatedBroadcastIsSavedToTheTrail() {
        Intent broadcast = new Intent().putExtra("isLocateSuccess", true)
                .putExtra("location", new CNGeoLocation2D(120.1, 30.2));
        LocationRecord record = receiveAndStore(broadcast);
        assertEquals(true, record.suc);
        assertEquals(30.2, record.lat, 0);
        assertEquals(120.1, record.lon, 0);
        assertEquals(1, record.cs);
    }

    @Test
    public void aFailedBroadcastIsSavedWithItsError() {
        Intent broadcast = new Intent().putExtra("isLocateSuccess", false)
                .putExtra("error_info", new CNLocateError(12, "no permission"));
        LocationRecord record = receiveAndStore(broadcast);
        assertEquals(false, record.suc);
        assertEquals(12, record.ec);
        assertEquals("no permission", record.er);
    }
}
