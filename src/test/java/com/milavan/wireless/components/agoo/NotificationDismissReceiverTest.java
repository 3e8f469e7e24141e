package com.milavan.wireless.components.agoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.TaobaoIntentService;
import com.taobao.agoo.TaobaoRegister;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A push as the push SDK delivers it to the manifest's TaobaoIntentService is shown as a
 * notification; swiping it away sends its delete intent to the manifest's
 * NotificationDismissReceiver, which reports that message's id, not another shown push's, as
 * dismissed to the push SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationDismissReceiverTest {

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
    }

    @SuppressWarnings("unchecked")
    private static List<String> dismissed() throws ReflectiveOperationException {
        Field field = TaobaoRegister.class.getDeclaredField("dismissedMessages");
        field.setAccessible(true);
        return (List<String>) field.get(null);
    }

    private static void push(Application app, String id, String text) throws InterruptedException {
        String body = "{\"title\":\"Parcel\",\"description\":\"" + text + "\",\"link_url\":\"guoguo://go/bind_more_phone\"}";
        Intent delivery = new Intent().setClassName(app, app.getPackageName() + ".TaobaoIntentService")
                .putExtra("body", body).putExtra("id", id);
        TaobaoIntentService service = Robolectric.buildService(TaobaoIntentService.class, delivery).create().startCommand(0, 1).get();
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipedPushIsReportedDismissedByItsOwnId() throws Exception {
        Application app = StartedApp.start();
        StartedApp.signIn("2001:lin");
        push(app, "push-76", "Your parcel is at the station");
        push(app, "push-77", "Your parcel is on its way");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if ("Your parcel is on its way".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                shown = notification;
            }
        }
        assertNotNull(shown);
        List<String> before = new ArrayList<>(dismissed());
        // The user swipes the newer one away while the older one is still shown.
        shown.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> after = dismissed();
        assertEquals(before.size() + 1, after.size());
        assertEquals("push-77", after.get(after.size() - 1));
    }
}
