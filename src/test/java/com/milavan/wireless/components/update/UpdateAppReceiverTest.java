package com.milavan.wireless.components.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The update download's progress broadcast ("com.milavan.wireless.update", as ApkUpdateTask sends
 * it) reaches UpdateAppReceiver through the manifest: while it runs a progress notification shows,
 * and at 100 that one goes and a "downloaded, click to install" one opens the APK's installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppReceiverTest {

    @Test
    public void progressThenDoneNotifications() throws Exception {
        // The provider's roots are kept for the process; drop those of an earlier test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "update.apk");
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        send(app, 40, apk);
        Notification downloading = notifications.getNotification(UpdateAppReceiver.NOTIFICATION_ID_DOWNLOADING);
        assertNotNull(downloading);
        assertEquals(40, downloading.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(app.getString(com.milavan.wireless.R.string.guoguo_downloading) + "Milavan 7.7.0",
                String.valueOf(downloading.extras.getCharSequence(Notification.EXTRA_TITLE)));

        send(app, 100, apk);
        assertNull(notifications.getNotification(UpdateAppReceiver.NOTIFICATION_ID_DOWNLOADING));
        Notification done = notifications.getNotification(UpdateAppReceiver.NOTIFICATION_ID_DONE);
        assertNotNull(done);
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    private void send(Application app, int progress, File apk) {
        Intent intent = new Intent("com.milavan.wireless.update");
        intent.putExtra("process", progress);
        intent.putExtra("title", "Milavan 7.7.0");
        intent.putExtra("download_apk_path", apk.getAbsolutePath());
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
