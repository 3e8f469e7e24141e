package com.milavan.wireless.components.agoo.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.TaobaoIntentService;
import com.milavan.wireless.eventbus.event.PackageListDataRefreshEvent;
import com.milavan.wireless.packagelist.util.NoNewtworkPackageInfoUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A business push, as the push SDK delivers it to the manifest's TaobaoIntentService, whose
 * handler hands it on to the manifest's AgooBusinessReceiver: a parcel put into a third-party
 * station is kept for the signed-in user's offline package list, which is told to refresh; other
 * business pushes are not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AgooBusinessReceiverTest {

    public static class Events {
        final List<PackageListDataRefreshEvent> seen = new ArrayList<>();

        public void onEvent(PackageListDataRefreshEvent event) {
            seen.add(event);
        }
    }

    private final Events events = new Events();

    @After
    public void tearDown() {
        StartedApp.signOut();
        EventBus.getDefault().unregister(events);
        StartedApp.stop();
    }

    private void push(Application app, String type, String packageId) throws InterruptedException {
        String body = "{\"nbBizArgs\":{\"type\":\"" + type + "\",\"subtype\":\"third_party_station_put_in\","
                + "\"id\":\"msg-" + packageId + "\",\"packageId\":\"" + packageId + "\",\"mailNo\":\"YT7788\","
                + "\"cpName\":\"YTO\",\"stationName\":\"Door 3 lockers\",\"authCode\":\"4321\"}}";
        Intent delivery = new Intent().setClassName(app, app.getPackageName() + ".TaobaoIntentService")
                .putExtra("body", body).putExtra("id", "push-" + packageId);
        assertNotNull(app.getPackageManager().resolveService(delivery, 0));
        TaobaoIntentService service = Robolectric.buildService(TaobaoIntentService.class, delivery).create().startCommand(0, 1).get();
        // The service handles the push on its own thread and stops when done.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stationPutInPushIsKeptForTheUser() throws InterruptedException {
        Application app = StartedApp.start();
        StartedApp.signIn("2001:lin");
        String userId = RuntimeUtils.getInstance().getUserId();
        assertEquals("2001", userId);
        EventBus.getDefault().register(events);

        push(app, "retrieve_package", "9001");
        push(app, "station_notice", "9002");

        HashMap<Long, PackageInfoDTO> kept = NoNewtworkPackageInfoUtil.getInstance().getPackageMap(userId);
        assertNotNull(kept);
        assertEquals(1, kept.size());
        PackageInfoDTO parcel = kept.get(9001L);
        assertEquals("YT7788", parcel.mailNo);
        assertEquals("4321", parcel.packageStation.authCode);
        assertEquals(1, events.seen.size());
    }
}
