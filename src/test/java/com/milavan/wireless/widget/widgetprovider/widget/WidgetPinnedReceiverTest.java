package com.milavan.wireless.widget.widgetprovider.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * When the launcher pins the app's widget it fires the callback that WidgetPinnedReceiver made,
 * with the new widget's id filled in: the receiver the manifest declares tells the user the widget
 * was added and, the first time only, how to resize it. A callback without a widget id (the pin
 * did not complete) shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetPinnedReceiverTest {

    private static void pinned(Application app, Intent fillIn) throws Exception {
        WidgetPinnedReceiver.PendingIntentFactory.createPendingIntent(app).send(app, 0, fillIn);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pinnedWidgetIsConfirmedAndTheGuideShownOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowToast.reset();

        pinned(app, new Intent());
        assertEquals(0, ShadowToast.shownToastCount());

        pinned(app, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("长按桌面小组件可调整大小", ShadowToast.getTextOfLatestToast());

        pinned(app, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 8));
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("您的示例桌面小组件已添加成功！", ShadowToast.getTextOfLatestToast());
    }
}
