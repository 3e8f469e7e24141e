package com.milavan.wireless.foundation.widget.picpreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.milavan.wireless.R;
import com.milavan.wireless.uikit.view.ZoomImageView;
import com.milavan.wireless.uikit.view.component.fragment.PicturePreviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * A station's picture opened full screen as the station list opens it (the screen by its class,
 * the picture's URL as "url"): PicturePreviewFragment shows the picture kept for that URL, fitted
 * to the screen's width.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewActivityTest {

    @Test
    public void showsTheKeptPictureFittedToTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "https://img.example.invalid/station/S-17.jpg";
        File kept = new File(PicturePreviewFragment.getLocalPath(url));
        kept.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(kept)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent(app, PicturePreviewActivity.class).putExtra("url", url);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        PicturePreviewActivity screen = Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ZoomImageView zoom = screen.findViewById(R.id.zoom_view);
        assertTrue(zoom.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) zoom.getDrawable()).getBitmap();
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, shown.getWidth());
    }
}
