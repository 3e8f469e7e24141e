package com.milavan.wireless.widget.widgetprovider.widget;

import static com.milavan.wireless.widget.widgetprovider.request.WidgetConstantsKt.PKG_CACHE_KEY;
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

import com.milavan.guoguo.guoguouser.widget.WidgetLogisticsService;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SimpleSP;
import com.milavan.wireless.widget.widgetprovider.constant.WidgetConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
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
 * carry, and keeps it. A widget placed later queries the widget backend for the parcels: unreached,
 * with nothing cached, the widgets show what they show without data; answered (by its stand-in),
 * every widget shows the parcels.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsWidgetsTest {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private WidgetLogisticsService backend;

    @After
    public void signOut() throws IOException {
        if (backend != null) {
            backend.close();
        }
        SimpleSP.getInstance().removeStorage(TOKEN_STORAGE_KEY);
        SimpleSP.getInstance().removeStorage(PKG_CACHE_KEY);
        System.clearProperty("mtop.responses.dir");
        StartedApp.signOut();
        StartedApp.stop();
    }

    @Test
    public void placedWidgetsAskToSignInThenShowTheParcels() throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.milavan.guoguouser.widget.token.get.json"))) {
            out.write("{\"api\":\"mtop.milavan.guoguouser.widget.token.get\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"result\":\"widget-token-1\"}}");
        }
        // The widget backend's answer: one parcel waiting at a station, one out for delivery.
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "queryWidgetDetailsV2.json"))) {
            out.write("{\"success\":true,\"data\":{\"status\":\"SUCCESS\",\"packageInfo\":{\"agentSignPackNum\":1,"
                    + "\"packageItemInfoList\":[{\"mailNo\":\"MN1001\",\"goodsName\":\"Blue teapot\",\"logisticsStatus\":900,"
                    + "\"logisticsDesc\":\"Waiting at the Elm Street station\"},{\"mailNo\":\"MN1002\",\"goodsName\":\"Running shoes\","
                    + "\"logisticsStatus\":10101,\"logisticsDesc\":\"Out for delivery\"}]}}}");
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
            assertEquals(WidgetConstants.TEXT_PLEASE_LOGIN, text(launcher, id, R.id.tv_widget_title));
        }

        // Signed in through the app's login, a newly placed widget asks the gateway for the
        // widget token and keeps it for its package queries.
        StartedApp.signIn("1001:tester");
        assertEquals("1001", RuntimeUtils.getInstance().getUserId());
        assertEquals("", SimpleSP.getInstance().getStringStorage(TOKEN_STORAGE_KEY));
        launcher.createWidget(LogisticsWidgetSmall.class, R.layout.layout_loading_widget_small);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("widget-token-1", SimpleSP.getInstance().getStringStorage(TOKEN_STORAGE_KEY));

        // The backend cannot be reached, and nothing is cached: every widget, the one placed now
        // at its loading layout too, shows what it shows without data.
        int medium = placeAMomentLater(launcher, LogisticsWidgetMedium.class, R.layout.layout_loading_widget_medium);
        awaitText(WidgetConstants.TEXT_PLEASE_LOGIN, launcher, medium, R.id.tv_widget_title);

        // Its stand-in answers the two parcels: each widget shows the first, waiting at its
        // station; the new small one counts one waiting and one on the way.
        backend = WidgetLogisticsService.start();
        placeAMomentLater(launcher, LogisticsWidgetLargest.class, R.layout.layout_loading_widget_large);
        for (Map.Entry<String, Integer> widget : placed.entrySet()) {
            int id = widget.getValue();
            if (widget.getKey().equals("NewLogisticsWidgetSmall")) {
                awaitText(WidgetConstants.TEXT_AWAITING_PICKUP, launcher, id, R.id.new_small_status);
                assertEquals("1", text(launcher, id, R.id.new_small_agent_num));
                assertEquals("1", text(launcher, id, R.id.new_small_delivery_num));
            } else {
                awaitText("Blue teapot", launcher, id, R.id.tv_widget_pkg_name);
                assertEquals("Waiting at the Elm Street station", text(launcher, id, R.id.tv_widget_pkg_desc));
            }
        }
    }

    @Test
    public void aWidgetPlacedBeforeItHasATokenShowsTheParcelOutForDelivery() throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.milavan.guoguouser.widget.token.get.json"))) {
            out.write("{\"api\":\"mtop.milavan.guoguouser.widget.token.get\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"result\":\"widget-token-2\"}}");
        }
        // The widget backend's answer: one parcel, out for delivery.
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "queryWidgetDetailsV2.json"))) {
            out.write("{\"success\":true,\"data\":{\"status\":\"SUCCESS\",\"packageInfo\":{\"agentSignPackNum\":0,"
                    + "\"packageItemInfoList\":[{\"mailNo\":\"MN2001\",\"goodsName\":\"Running shoes\","
                    + "\"logisticsStatus\":10101,\"logisticsDesc\":\"Out for delivery\"}]}}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        MilavanApplication app = StartedApp.start();
        backend = WidgetLogisticsService.start();
        StartedApp.signIn("1001:tester");
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));

        // The widget placed now has no token yet: the loader fetches one, then queries the
        // parcels with it, and the widget shows the parcel on its way.
        int small = placeAMomentLater(launcher, NewLogisticsWidgetSmall.class, R.layout.layout_loading_widget_small);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("widget-token-2", SimpleSP.getInstance().getStringStorage(TOKEN_STORAGE_KEY));
        awaitText("运输中", launcher, small, R.id.new_small_status);
        assertEquals("0", text(launcher, small, R.id.new_small_agent_num));
        assertEquals("1", text(launcher, small, R.id.new_small_delivery_num));
    }

    /** Over a second later (the loader queries at most once a second), a widget is placed. */
    private static int placeAMomentLater(ShadowAppWidgetManager launcher, Class<? extends AppWidgetProvider> provider, int layout)
            throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        return launcher.createWidget(provider, layout);
    }

    /** The backend's answer is drawn on the query's own thread: waits for the text to show. */
    private static void awaitText(String expected, ShadowAppWidgetManager launcher, int widgetId, int viewId) throws InterruptedException {
        for (int i = 0; i < 600 && !expected.equals(text(launcher, widgetId, viewId)); i++) {
            Thread.sleep(50);
        }
        assertEquals(expected, text(launcher, widgetId, viewId));
    }

    private static String text(ShadowAppWidgetManager launcher, int widgetId, int viewId) {
        TextView view = launcher.getViewFor(widgetId).findViewById(viewId);
        return view == null ? null : view.getText().toString();
    }
}
