package com.milavan.wireless.homepage.view.secondfloor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.cdss.comon.MD5Util;
import com.milavan.wireless.components.init.Initscheduler.initjob.RouterInitJob;
import com.milavan.wireless.homepage.entity.SecondFloorEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home page's second floor: once its picture and its content are on the device, opening the
 * floor starts the transform screen, which shows the content and goes on to the landing page
 * when it is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondFloorTransformActivityTest {

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Puts a picture where the floor keeps its download of {@code url}: the folder of the
     * application that first made the manager, which may be an earlier test's.
     */
    private static void downloaded(String url) throws Exception {
        Field folder = SecondFloorManager.class.getDeclaredField("sourceDir");
        folder.setAccessible(true);
        File file = new File(folder.get(SecondFloorManager.getInstance()) + MD5Util.md5(url) + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void downloadedFloorIsShownAndATapOpensItsLandingPage() throws Exception {
        StartedImageLoader.start();
        new RouterInitJob().execute("");
        Application app = RuntimeEnvironment.getApplication();
        downloaded("https://floor.example/bg.png");
        downloaded("https://floor.example/show.png");
        SecondFloorEntry entry = new SecondFloorEntry();
        entry.setBackgroundImage("https://floor.example/bg.png");
        entry.setShowLinkUrl("https://floor.example/show.png");
        entry.setShowType("image");
        entry.setUrl("guoguo://go/similar_goods_list");
        SecondFloorManager.getInstance().update(entry, false);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SecondFloorManager.getInstance().open(home, false);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SecondFloorTransformActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));

        SecondFloorTransformActivity floor = Robolectric.buildActivity(SecondFloorTransformActivity.class, started).setup().get();
        idle();
        ImageView picture = floor.findViewById(R.id.second_floor_pic_view);
        assertNotNull(picture);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertTrue(String.valueOf(picture.getDrawable()), picture.getDrawable() instanceof BitmapDrawable);

        picture.performClick();
        idle();
        Intent landing = shadowOf(floor).getNextStartedActivity();
        assertNotNull(landing);
        assertTrue(landing.toUri(0), landing.toUri(0).contains("similar_goods_list"));
        assertTrue(floor.isFinishing());
    }
}
