package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The station queue page on guoguo://go/linedup_take_number: its settings button opens the
 * take-a-number dialog, whose switch stores the user's choice to take a number on arrival.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpLinedUpTakeNumberScreenTest {

    @Test
    public void settingsSwitchStoresTakeNumberChoice() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        // A phone without Bluetooth LE: turning the switch on finds no beacons to scan.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        assertFalse(SharedPreUtils.getInstance(app).getSwitchStateGetNumber());

        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/linedup_take_number")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(route, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(LinedUpTakeNumberActivity.class.getName(), info.activityInfo.name);
        LinedUpTakeNumberActivity page = Robolectric.buildActivity(LinedUpTakeNumberActivity.class,
                route.setClassName(app.getPackageName(), info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        page.findViewById(R.id.lined_titlebar_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_set_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SharedPreUtils.getInstance(app).getSwitchStateGetNumber());
    }
}
