package com.milavan.wireless.components.ocr.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.components.ocr.ScanManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The batch import screen as the scan page opens it for several chosen pictures (their paths in
 * EXTRA_IMPORT_IMAGE_PATH_LIST): it lists one row a picture, in the order given, for the
 * recognition to fill in; the scan page hands several pictures picked from the album on to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPackageImportActivityTest {

    @Test
    public void listsOneRowForEachChosenPicture() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(
                app.getCacheDir() + "/pick-1.jpg", app.getCacheDir() + "/pick-2.jpg"));
        Bundle extras = new Bundle();
        extras.putStringArrayList(MultiPackageImportActivity.EXTRA_IMPORT_IMAGE_PATH_LIST, chosen);
        Intent intent = new Intent(app, MultiPackageImportActivity.class).putExtras(extras);
        assertNotNull(app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY));
        MultiPackageImportActivity screen = Robolectric.buildActivity(MultiPackageImportActivity.class, intent).setup().get();

        RecyclerView list = screen.findViewById(R.id.multi_package_ocr_import_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(chosen.get(0), screen.listAdapter.getItemList().get(0).imagePath);
        assertEquals(chosen.get(1), screen.listAdapter.getItemList().get(1).imagePath);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void severalAlbumPicksGoToTheBatchImport() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScanManager.create(page).startAlbum();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment scan = page.getSupportFragmentManager().findFragmentByTag("ScanFragmentInner");
        assertTrue(String.valueOf(scan), scan instanceof ScanFragmentInner);

        ArrayList<String> picked = new ArrayList<>(Arrays.asList(
                app.getCacheDir() + "/album-1.jpg", app.getCacheDir() + "/album-2.jpg"));
        scan.onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        Intent batch = null;
        for (Intent next = shadowOf(page).getNextStartedActivity(); next != null; next = shadowOf(page).getNextStartedActivity()) {
            if (next.getComponent() != null && MultiPackageImportActivity.class.getName().equals(next.getComponent().getClassName())) {
                batch = next;
            }
        }
        assertNotNull(batch);
        assertEquals(picked, batch.getStringArrayListExtra(MultiPackageImportActivity.EXTRA_IMPORT_IMAGE_PATH_LIST));
    }
}
