package com.milavan.wireless.wangxin.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A chat picture tapped in a conversation goes, as its view holder sends it, to guoguo://go/im_gallery
 * (behind the storage permission), whose page loads that picture into its image view.
 */
@RunWith(RobolectricTestRunner.class)
public class IMImageGalleryActivityTest {

    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    @Test
    public void chatPictureOpensInTheGallery() throws Exception {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = pictures.newFile("chat.png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle data = new Bundle();
        data.putString("image_url", "file://" + picture.getAbsolutePath());
        Router.from(chat).withExtras(data).toUri("guoguo://go/im_gallery");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(IMImageGalleryActivity.class.getName(), started.getComponent().getClassName());

        IMImageGalleryActivity gallery = Robolectric.buildActivity(IMImageGalleryActivity.class, started).setup().get();
        ImageView shown = gallery.findViewById(R.id.imageView);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(gallery.isFinishing());
        // The view waits for this picture (Fresco decodes it natively, which the host here lacks).
        assertEquals(("file://" + picture.getAbsolutePath()).hashCode(), shown.getTag());
    }
}
