package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.StartedRouter;
import com.milavan.wireless.components.event.SelectionChangeEvent;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.widget.multiphotopick.CustomGallery;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The photo pickers' full-screen pages: the album's gallery that the picker grid opens on
 * http://app.example/photo_gallery (ticking photos up to the picker's limit), and the chosen
 * photos' gallery that the receiver form opens on http://milavan.com/photo_limit_gallery (deleting
 * photos and handing the rest back), through the router as the application's start sets it up.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpPhotoGalleryScreensTest {

    /** The phone's media store: three photos in the camera album (bucket 3), newest first. */
    public static class PhoneMedia extends ContentProvider {
        static String[] lastSelectionArgs;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            lastSelectionArgs = args;
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{"/sdcard/DCIM/Camera/c3.jpg", 33, "Camera"});
            rows.addRow(new Object[]{"/sdcard/DCIM/Camera/c2.jpg", 32, "Camera"});
            rows.addRow(new Object[]{"/sdcard/DCIM/Camera/c1.jpg", 31, "Camera"});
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

    public static class Heard {
        final List<SelectionChangeEvent> events = new ArrayList<>();

        public void onEvent(SelectionChangeEvent event) {
            events.add(event);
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

    private static CustomGallery photo(String path) {
        CustomGallery photo = new CustomGallery();
        photo.sdcardPath = path;
        photo.isSeleted = true;
        return photo;
    }

    /** Follows a Router call from the given screen to the page it starts, resolved by the manifest. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static CheckBox uncheckedBox(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            CheckBox box = pager.getChildAt(i).findViewById(R.id.photo_checkbox);
            if (box != null && !box.isChecked()) {
                return box;
            }
        }
        return null;
    }

    @Test
    public void albumGalleryTicksPhotosUpToThePickersLimit() {
        StartedImageLoader.start();
        StartedRouter.start();
        Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        // What the picker grid hands on when a photo of album 3 is tapped, one photo already chosen.
        Bundle args = new Bundle();
        args.putInt("current_photo_index", 1);
        ArrayList<CustomGallery> chosen = new ArrayList<>();
        chosen.add(photo("/sdcard/DCIM/Camera/c3.jpg"));
        args.putParcelableArrayList("selected_photoes", chosen);
        args.putInt("selection_limit_count", 2);
        args.putInt("bucket_id", 3);
        Router.from(picker).withExtras(args).toUri("http://app.example/photo_gallery");
        PhotoGalleryActivity gallery = follow(picker, PhotoGalleryActivity.class);
        idle();

        assertEquals("3", PhoneMedia.lastSelectionArgs[0]);
        android.support.v4.view.ViewPager pager = gallery.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        TextView count = gallery.findViewById(R.id.select_count_textview);
        assertEquals("1", count.getText().toString());

        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            uncheckedBox(pager).performClick();
            assertEquals("2", count.getText().toString());
            assertEquals(1, heard.events.size());
            assertTrue(heard.events.get(0).gallery.isSeleted);

            // The limit is reached: a third photo is refused and stays unticked.
            CheckBox third = uncheckedBox(pager);
            third.performClick();
            assertEquals("2", count.getText().toString());
            assertFalse(third.isChecked());
            assertEquals(1, heard.events.size());
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("2"));
        } finally {
            EventBus.getDefault().unregister(heard);
        }
    }

    @Test
    public void chosenPhotosGalleryDeletesAndHandsBackTheRest() {
        StartedImageLoader.start();
        StartedRouter.start();
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        // What the receiver form hands on when one of its chosen photos is tapped.
        Bundle args = new Bundle();
        ArrayList<CustomGallery> chosen = new ArrayList<>();
        chosen.add(photo("/sdcard/a.jpg"));
        chosen.add(photo("/sdcard/b.jpg"));
        args.putParcelableArrayList("selected_photoes", chosen);
        args.putInt("current_photo_index", 1);
        Router.from(form).withExtras(args).forResult(1001).toUri("http://milavan.com/photo_limit_gallery");
        PhotoLimitGalleryActivity gallery = follow(form, PhotoLimitGalleryActivity.class);
        idle();
        // The router's URL parsing also writes the extras into the page's address; they stay typed.
        assertEquals("1", gallery.getIntent().getData().getQueryParameter("current_photo_index"));

        TitleBarView titleBar = gallery.findViewById(R.id.photo_preview_activity_titleBarView);
        TextView title = titleBar.findViewById(R.id.title_bar_textView_title);
        assertEquals("2/2", title.getText().toString());

        View delete = titleBar.getRightBtn();
        delete.performClick();
        idle();
        assertFalse(gallery.isFinishing());
        android.support.v4.view.ViewPager pager = gallery.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());

        delete.performClick();
        idle();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        ArrayList<?> left = (ArrayList<?>) shadowOf(gallery).getResultIntent().getSerializableExtra("all_image");
        assertTrue(left.isEmpty());
    }
}
