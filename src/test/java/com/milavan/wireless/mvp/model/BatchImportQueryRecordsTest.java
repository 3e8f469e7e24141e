package com.milavan.wireless.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.eventbus.event.BatchImportQueryRecordsEvent;
import com.milavan.wireless.eventbus.event.GetBannerFinishEvent;
import com.milavan.wireless.startup.InjectContainer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The query-record import (sent by LoginRegister after a sign-in) and the home banners are both
 * gateway requests whose failures come back on the event bus: each failure is reported to its own
 * listeners only.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchImportQueryRecordsTest {

    private final List<BatchImportQueryRecordsEvent> imports = new ArrayList<>();
    private final List<GetBannerFinishEvent> banners = new ArrayList<>();

    public void onEvent(BatchImportQueryRecordsEvent event) {
        imports.add(event);
    }

    public void onEvent(GetBannerFinishEvent event) {
        banners.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        StartedApp.stop();
    }

    @Test
    public void bannerAndImportFailuresReachOnlyTheirOwnListeners() {
        StartedApp.start();
        IBatchImportQueryRecordsAPI importApi = InjectContainer.getIBatchImportQueryRecordsAPI();
        IBannerService bannerService = InjectContainer.getIBannerService();
        EventBus.getDefault().register(this);

        // No gateway answers are set, so both requests fail.
        bannerService.getBanners("23050477", 1L);
        StartedApp.idle();
        assertEquals(1, banners.size());
        assertFalse(banners.get(0).isSuccess());
        assertEquals(0, imports.size());

        importApi.batchImportQueryRecords("[{\"cpCode\":\"ZTO\",\"mailNo\":\"7100001\"}]");
        StartedApp.idle();
        assertEquals(1, imports.size());
        assertFalse(imports.get(0).isSuccess());
        assertEquals(1, banners.size());
    }
}
