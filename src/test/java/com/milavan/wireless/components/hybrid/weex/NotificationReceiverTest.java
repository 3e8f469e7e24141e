package com.milavan.wireless.components.hybrid.weex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.milavan.wireless.components.hybrid.model.NotificationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The local notification a hybrid page schedules arrives as an explicit broadcast to the receiver
 * the manifest declares, which posts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationReceiverTest {

    private static Intent scheduled(Context context, NotificationModel model) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("notification", model);
        intent.putExtras(bundle);
        return intent;
    }

    @Test
    public void postsTheScheduledNotificationAndSkipsOneWithoutMessage() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationModel empty = new NotificationModel();
        empty.title = "no message";
        empty.actionURL = "guoguo://go/home";
        context.sendBroadcast(scheduled(context, empty));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        NotificationModel model = new NotificationModel();
        model.message = "Your parcel is at the station";
        model.actionURL = "https://example.invalid/page";
        context.sendBroadcast(scheduled(context, model));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("快递小助手", shadowOf(posted).getContentTitle().toString());
        assertEquals("Your parcel is at the station", shadowOf(posted).getContentText().toString());
    }
}
