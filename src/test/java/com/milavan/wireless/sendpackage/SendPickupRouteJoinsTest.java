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
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.ggscancode.capture.alipay.ui.PickupScannerActivity;
import com.milavan.wireless.identity_code.IdentityCodeActivity;
import com.milavan.wireless.postman.presentation.view.activity.SendPackageRecordsRushActivity;
import com.milavan.wireless.postman.presentation.view.fragment.SendPackagePortalFragment;
import com.milavan.wireless.send.view.activity.SendRecordDetailShowDetailActivity;
import com.milavan.wireless.sendpackage.presentation.view.activity.SendPackagePortalActivity;
import com.milavan.wireless.utils.navigation.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The send-and-pick-up screens on the routes their callers open: guoguo://go/sendpackage (the
 * navigation table's send tab and the station's send button), guoguo://go/station_code (the
 * app shortcut and the identity code's own shortcut), guoguo://go/photo_pickup (the page's photo
 * pick-up plug-in), the rush order's price detail and the failed order's records link.
 */
@RunWith(RobolectricTestRunner.class)
public class SendPickupRouteJoinsTest {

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
    public void stationCodeRouteOpensTheIdentityCodeWithTheEntrance() {
        Intent started = open("guoguo://go/station_code?entrance=shortcuts");
        assertEquals(IdentityCodeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("shortcuts", started.getData().getQueryParameter("entrance"));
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
