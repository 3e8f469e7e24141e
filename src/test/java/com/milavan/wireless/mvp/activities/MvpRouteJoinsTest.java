package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.navigation.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The package map that the package list's anchor views open on guoguo://go/package_map_native
 * (and the home page's package card on http://app.example/packages_map),
 * the photo crop page that the gallery opens on guoguo://go/crop_img for result 165, and the
 * pick-up tab of the navigation table on guoguo://go/take_express_rn.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpRouteJoinsTest {

    @Test
    public void packageMapRouteOpensThePackagesMap() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.from(from).toUri("guoguo://go/package_map_native");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PackagesMapActivity.class.getName(), started.getComponent().getClassName());

        // The home page's package card opens the same map by the older link.
        Nav.from(from).toUri("http://app.example/packages_map");
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PackagesMapActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void cropRouteOpensTheCropPageWhoseReChooseGoesBackToTheGallery() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle data = new Bundle();
        data.putString(PhotoCropActivity.EXTRA_PHOTO_PATH, "/sdcard/DCIM/Camera/c1.jpg");
        Router.from(from).withExtras(data).forResult(165).toUri("guoguo://go/crop_img");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(165, started.requestCode);
        assertEquals(PhotoCropActivity.class.getName(), started.intent.getComponent().getClassName());

        PhotoCropActivity crop = Robolectric.buildActivity(PhotoCropActivity.class, started.intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        crop.findViewById(R.id.crop_picture_re_choose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(crop.isFinishing());
        ShadowActivity.IntentForResult gallery = shadowOf(crop).getNextStartedActivityForResult();
        assertNotNull(gallery);
        assertEquals(ImageGalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
    }

    @Test
    public void pickUpTabRouteOpensThePickUpBundleAsATab() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.from(from).toUri("guoguo://go/take_express_rn");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PickUpPackageRNActivity.class.getName(), started.getComponent().getClassName());

        PickUpPackageRNActivity page = Robolectric.buildActivity(PickUpPackageRNActivity.class, started).create().get();
        assertTrue(page.getIntent().getStringExtra("url").endsWith("&isTabBar=true"));
    }
}
