package com.milavan.commonlibrary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.mvp.activities.SendOrderActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/**
 * The send page on guoguo://go/postman_order opens its station tab when the sender entry names it
 * the default: the station form shows the station that the entry's main page gives.
 */
@RunWith(RobolectricTestRunner.class)
public class StationSentFragmentTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void stationTabShowsTheEntrysStation() throws Exception {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        String api = "mtop.nborderfront.nbgrabservice.querysenderentry";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"defaultTab\":\"STATION_TAB\","
                    + "\"senderMainPageDTO\":{\"stationName\":\"West Gate Station\",\"used\":true}}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());

        Application app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/postman_order")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(SendOrderActivity.class.getName(), info.activityInfo.name);
        SendOrderActivity page = Robolectric.buildActivity(SendOrderActivity.class,
                route.setClassName(app, info.activityInfo.name)).setup().get();
        idle();

        StationSentFragment station = (StationSentFragment) page.getSupportFragmentManager()
                .findFragmentByTag(StationSentFragment.class.getName());
        assertNotNull(station);
        assertEquals(app.getString(R.string.st_last_time_use_txt) + "West Gate Station",
                ((TextView) station.getView().findViewById(R.id.st_station_address_view)).getText().toString());
    }
}
