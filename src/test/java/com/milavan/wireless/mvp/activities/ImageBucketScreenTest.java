package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mvp.activities.fragments.CustomGalleryFragment;
import com.milavan.wireless.mvp.activities.fragments.ImageBucketFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The photo picker that the complaint and appeal forms open (guoguo://go/image_bucket and its
 * http forms): the phone's albums, the camera album first, each with its photo count; picking an
 * album shows its photos, and back from them lists the albums again.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageBucketScreenTest {

    /**
     * The phone's media store, one row a photo, in two albums: screenshots (id 7, 2 photos) and the
     * camera (id 3, 5 photos). Rows come newest album id first, as the pickers ask.
     */
    public static class PhoneMedia extends ContentProvider {
        private static final List<String> COLUMNS = Arrays.asList(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        private static final Object[][] PHOTOS = {
                {"/sdcard/Pictures/Screenshots/s2.png", 12, 7, "Screenshots"}, {"/sdcard/Pictures/Screenshots/s1.png", 11, 7, "Screenshots"},
                {"/sdcard/DCIM/Camera/c5.jpg", 5, 3, "Camera"}, {"/sdcard/DCIM/Camera/c4.jpg", 4, 3, "Camera"},
                {"/sdcard/DCIM/Camera/c3.jpg", 3, 3, "Camera"}, {"/sdcard/DCIM/Camera/c2.jpg", 2, 3, "Camera"},
                {"/sdcard/DCIM/Camera/c1.jpg", 1, 3, "Camera"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            for (Object[] photo : PHOTOS) {
                if (args == null || args[0].equals(String.valueOf(photo[2]))) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        row[i] = photo[COLUMNS.indexOf(projection[i])];
                    }
                    rows.addRow(row);
                }
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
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

    @Test
    public void albumsAreListedCameraFirstPickingOneShowsItsPhotosAndBackListsTheAlbumsAgain() {
        StartedImageLoader.start();
        Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/image_bucket")).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(ImageBucketActivity.class.getName(), info.activityInfo.name);
        ImageBucketActivity activity = Robolectric.buildActivity(ImageBucketActivity.class,
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        idle();

        Fragment albums = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        assertTrue(String.valueOf(albums), albums instanceof ImageBucketFragment);
        GridView grid = albums.getView().findViewById(R.id.grid_bucket);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Camera (5)", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.bucket_name)).getText().toString());
        assertEquals("Screenshots (2)", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.bucket_name)).getText().toString());

        grid.performItemClick(null, 1, 1);
        idle();
        Fragment photos = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        assertTrue(String.valueOf(photos), photos instanceof CustomGalleryFragment);

        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        albums = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        assertTrue(String.valueOf(albums), albums instanceof ImageBucketFragment);
        assertEquals(2, ((GridView) albums.getView().findViewById(R.id.grid_bucket)).getAdapter().getCount());
    }
}
