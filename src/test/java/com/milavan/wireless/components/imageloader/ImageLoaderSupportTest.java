package com.milavan.wireless.components.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.adapter.img.IImageRenderCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A GIF loaded from the app's resources tells the caller's render callback that it started and how
 * it ended.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderSupportTest {

    @Test
    public void aResourceGifTellsItsRenderCallback() throws Exception {
        StartedImageLoader.start();
        // A device has Fresco's native library; this host has none, so the pipeline decodes with
        // the platform's decoder.
        Context app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setDownsampleEnabled(true)
                .experiment().setNativeCodeDisabled(true).build());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(page);
        SimpleDraweeView view = new SimpleDraweeView(page);
        root.addView(view, new ViewGroup.LayoutParams(40, 40));
        page.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        final List<String> heard = new ArrayList<>();
        IImageRenderCallback callback = new IImageRenderCallback() {
            @Override
            public void onStart(String url, View v) {
                heard.add("start " + url);
            }

            @Override
            public void onCompleted(String url, View v, Bitmap bitmap) {
                heard.add("completed");
            }

            @Override
            public void onFailed(String url, View v, Throwable throwable) {
                heard.add("failed " + throwable);
            }

            @Override
            public void onCancelled(String url, View v) {
                heard.add("cancelled");
            }
        };
        ImageLoaderSupport.getInstance().loadGif(view, R.raw.quick_guide_arrow, callback);

        for (int i = 0; i < 200 && heard.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(heard.toString(), heard.size() >= 2);
        assertEquals("start res:/" + R.raw.quick_guide_arrow, heard.get(0));
        // Either outcome reaches the caller (this host's Fresco has no animated-GIF decoder, so
        // here it is the failure).
        assertTrue(heard.get(1), heard.get(1).equals("completed") || heard.get(1).startsWith("failed"));
    }
}
