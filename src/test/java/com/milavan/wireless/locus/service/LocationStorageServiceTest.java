package com.milavan.wireless.locus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.locus.SimpleLocation;
import com.milavan.wireless.locus.module.LocationRecord;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A location handed to the storage service is queued in its preferences, at most 30 of them,
 * the oldest dropped first.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationStorageServiceTest {

    private void save(Application app, double lat) {
        SimpleLocation location = new SimpleLocation();
        location.setLatitude(lat);
        location.setLongitude(120.1);
        location.setSuccess(true);
        LocationStorageService.saveLocation(app, location);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        LocationStorageService service = Robolectric.buildIntentService(LocationStorageService.class, started).create().get();
        service.onHandleIntent(started);
    }

    @Test
    public void keepsTheLastThirtyLocations() {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 31; i++) {
            save(app, i);
        }
        String stored = app.getSharedPreferences("locus_location", Context.MODE_PRIVATE).getString("locationRecords", "");
        List<LocationRecord> records = JSON.parseArray(stored, LocationRecord.class);
        assertEquals(30, records.size());
        assertEquals(1.0, records.get(0).lat, 0);
        assertEquals(30.0, records.get(29).lat, 0);
        assertEquals(true, records.get(29).suc);
    }
}
