package com.milavan.wireless.widget.widgetprovider.widget;

import static com.milavan.wireless.widget.widgetprovider.request.WidgetConstantsKt.TOKEN_STORAGE_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SimpleSP;
import com.milavan.wireless.widget.widgetprovider.constant.WidgetConstants;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.xmlpull.v1.XmlPullParser;

/**
 * The home-screen package widgets: the launcher finds the five providers the manifest declares
 * (receivers of the widget update action with their provider info) and places one of each at its
 * initial layout; each asks a signed-out user to sign in. Once the user has signed in through the
 * app's login, a widget placed then asks the gateway for the widget token that its package queries
 * carry, and keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsWidgetsTest {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void signOut() {
        SimpleSP.getInstance().removeStorage(TOKEN_STORAGE_KEY);
        System.clearProperty("mtop.responses.dir");
        StartedApp.signOut();
        StartedApp.stop();
    }

    @Test
    public void placedWidgetsAskToSignInThenFetchTheWidgetToken() throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.milavan.guoguouser.widget.token.get.json"))) {
            out.write("{\"api\":\"mtop.milavan.guoguouser.widget.token.get\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"result\":\"widget-token-1\"}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        MilavanApplication app = StartedApp.start();

        // The launcher's widget list: the app's receivers of the update action, with the provider
        // info each names, placed at their initial layout.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
        Map<String, Integer> placed = new TreeMap<>();
        for (ResolveInfo receiver : receivers) {
            XmlResourceParser info = app.getResources().getXml(receiver.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
            while (info.next() != XmlPullParser.START_TAG) {
            }
            assertEquals("appwidget-provider", info.getName());
            int layout = info.getAttributeResourceValue(ANDROID, "initialLayout", 0);
            assertNotEquals(0, layout);
            Class<? extends AppWidgetProvider> provider = Class.forName(receiver.activityInfo.name).asSubclass(AppWidgetProvider.class);
            placed.put(provider.getSimpleName(), launcher.createWidget(provider, layout));
        }
        assertEquals("[LogisticsWidgetLargest, LogisticsWidgetMedium, LogisticsWidgetSmall, NewLogisticsWidgetLargest, NewLogisticsWidgetSmall]",
                placed.keySet().toString());
        for (int id : placed.values()) {
            assertEquals(WidgetConstants.TEXT_PLEASE_LOGIN, title(launcher, id, R.id.tv_widget_title));
        }

        // Signed in through the app's login, a newly placed widget asks the gateway for the
        // widget token and keeps it for its package queries.
        StartedApp.signIn("1001:tester");
        assertEquals("1001", RuntimeUtils.getInstance().getUserId());
        assertEquals("", SimpleSP.getInstance().getStringStorage(TOKEN_STORAGE_KEY));
        launcher.createWidget(LogisticsWidgetSmall.class, R.layout.layout_loading_widget_small);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("widget-token-1", SimpleSP.getInstance().getStringStorage(TOKEN_STORAGE_KEY));
    }

    private static String title(ShadowAppWidgetManager launcher, int widgetId, int viewId) {
        return ((TextView) launcher.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }
}
