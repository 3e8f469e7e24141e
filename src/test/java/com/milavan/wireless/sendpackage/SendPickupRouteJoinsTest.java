package com.milavan.wireless.sendpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.ggscancode.capture.alipay.ui.PickupScannerActivity;
import com.milavan.wireless.identity_code.IdentityCodeActivity;
import com.milavan.wireless.identity_code.fragment.IdentityCodeFragment;
import com.milavan.wireless.postman.presentation.view.activity.SendPackageRecordsRushActivity;
import com.milavan.wireless.postman.presentation.view.fragment.SendPackagePortalFragment;
import com.milavan.wireless.send.view.activity.SendRecordDetailShowDetailActivity;
import com.milavan.wireless.sendpackage.presentation.view.activity.SendPackagePortalActivity;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.navigation.Nav;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The send-and-pick-up screens on the routes their callers open: guoguo://go/sendpackage (the
 * navigation table's send tab and the station's send button), guoguo://go/station_code (the
 * app shortcut and the identity code's own shortcut: the signed-in user's code from the gateway), guoguo://go/photo_pickup (the page's photo
 * pick-up plug-in), the rush order's price detail and the failed order's records link.
 */
@RunWith(RobolectricTestRunner.class)
public class SendPickupRouteJoinsTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void tearDown() {
        StartedApp.signOut();
        StartedApp.stop();
        System.clearProperty("mtop.responses.dir");
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static Intent open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.from(from).toUri(url);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(url, started);
        return started;
    }

    @Test
    public void sendTabRouteOpensThePortalWithItsFragment() {
        StartedImageLoader.start();
        Intent started = open("guoguo://go/sendpackage");
        assertEquals(SendPackagePortalActivity.class.getName(), started.getComponent().getClassName());

        SendPackagePortalActivity page = Robolectric.buildActivity(SendPackagePortalActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof SendPackagePortalFragment);
    }

    @Test
    public void stationCodeRouteShowsTheSignedInUsersIdentityCode() throws Exception {
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        assertTrue(RuntimeUtils.isLogin());
        String api = "mtop.milavan.nbpickup.identitycode.get";
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"model\":"
                    + "{\"certificated\":true,\"fullname\":\"Li Lei\",\"identityCode\":\"802211450733\",\"expireTime\":60}}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());

        // As the app shortcut opens it.
        Intent started = open("guoguo://go/station_code?entrance=shortcuts");
        assertEquals(IdentityCodeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("shortcuts", started.getData().getQueryParameter("entrance"));
        ActivityController<IdentityCodeActivity> controller = Robolectric.buildActivity(IdentityCodeActivity.class, started).setup();
        IdentityCodeActivity page = controller.get();
        idle();

        Fragment code = page.getSupportFragmentManager().findFragmentById(R.id.identity_fragment);
        assertTrue(code instanceof IdentityCodeFragment);
        assertEquals("802211450733", ((TextView) code.getView().findViewById(R.id.tv_identity_text_code)).getText().toString());
        assertEquals("Li Lei", ((TextView) code.getView().findViewById(R.id.tv_user_name)).getText().toString());
        // Leaving the page stops its refresh timers.
        controller.pause().stop().destroy();
    }

    @Test
    public void photoPickupRouteOpensTheScannerForTheResultOnceTheCameraIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("bucketName", "station-img");
        bundle.putString("pathString", "poststation/turnstile/");
        bundle.putString("comeFrom", "H5");
        Router.from(from).withExtras(bundle).forResult(2001).toUri("guoguo://go/photo_pickup");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(2001, started.requestCode);
        assertEquals(PickupScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("H5", started.intent.getStringExtra("comeFrom"));
    }

    @Test
    public void priceDetailOpensTheBreakdownWithItsFragment() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle prices = new Bundle();
        prices.putString("acturalPayPrice", "12.00");
        Nav.from(from).withExtras(prices).toUri("http://milavan.com/rush_order_show_detail");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SendRecordDetailShowDetailActivity.class.getName(), started.getComponent().getClassName());

        SendRecordDetailShowDetailActivity page = Robolectric.buildActivity(SendRecordDetailShowDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.fragment));
        assertEquals("12.00", ((TextView) page.findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void failedOrderRecordsLinkOpensTheRushRecords() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Nav.from(from).toUri("http://app.example/sender_rush_record");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SendPackageRecordsRushActivity.class.getName(), started.getComponent().getClassName());

        SendPackageRecordsRushActivity page = Robolectric.buildActivity(SendPackageRecordsRushActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.rush_order_detail_fragment));
    }
}
