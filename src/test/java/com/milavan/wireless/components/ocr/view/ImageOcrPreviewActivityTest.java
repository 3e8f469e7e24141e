package com.milavan.wireless.components.ocr.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A recognised waybill's picture opened from the batch import list as the list opens it (the
 * picture's file, its mail number and company): the picture is shown with what was recognised, and
 * the close button closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageOcrPreviewActivityTest {

    @Test
    public void showsThePictureWithTheRecognisedWaybill() throws Exception {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "waybill.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(app, ImageOcrPreviewActivity.class)
                .putExtra(ImageOcrPreviewActivity.KEY_IMAGE_PATH, picture.getPath())
                .putExtra(ImageOcrPreviewActivity.KEY_CP_INFO_MAIL_NO, "YT7788001")
                .putExtra(ImageOcrPreviewActivity.KEY_CP_INFO_CP_NAME, "YTO");
        assertNotNull(app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY));
        ImageOcrPreviewActivity screen = Robolectric.buildActivity(ImageOcrPreviewActivity.class, intent).setup().get();

        ImageView image = screen.findViewById(R.id.ocr_image_preview_iv);
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(image.getDrawable()), image.getDrawable() instanceof BitmapDrawable);
        assertEquals("YT7788001", ((TextView) screen.findViewById(R.id.ocr_image_preview_tv_mail_no)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.ocr_image_preview_tv_cp_name)).getText().toString().contains("YTO"));

        screen.findViewById(R.id.ocr_image_preview_tv_close).performClick();
        assertTrue(screen.isFinishing());
    }
}
