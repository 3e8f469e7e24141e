package com.alibaba.android.anyimageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.anyimageview.core.IRenderListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.milavan.wireless.StartedImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * AnyImageView as the app's image loader sets it up (ImageLoaderInitJob turns adapter-URL mode
 * on), showing a web picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnyImageViewTest {

    private HttpServer server;

    @Before
    public void startTheImageLoader() throws Exception {
        StartedImageLoader.start();
        // A device has Fresco's native library; this host has none, so the pipeline decodes with
        // the platform's decoder.
        Context app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setDownsampleEnabled(true)
                .experiment().setNativeCodeDisabled(true).build());

        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
    }

    @After
    public void stopTheServer() {
        server.stop(0);
        AnyImageViewManager.init(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void aWebPictureReachesTheRenderListenerThroughThePostprocessor() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(page);
        AnyImageView view = new AnyImageView(page);
        root.addView(view, new ViewGroup.LayoutParams(40, 40));
        page.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        final boolean[] processed = new boolean[1];
        final Bitmap[] shown = new Bitmap[1];
        IRenderListener listener = new IRenderListener() {
            @Override
            public void onStart(String uri, View v) {
            }

            @Override
            public void onCompleted(String uri, View v, Bitmap bitmap) {
                shown[0] = bitmap;
            }

            @Override
            public void onFailed(String uri, View v, Throwable throwable) {
            }

            @Override
            public void onCancelled(String uri, View v) {
            }
        };
        AnyImageViewParam param = new AnyImageViewParam();
        param.setImageURI(Uri.parse("http://" + server.getAddress().getHostString() + ":"
                + server.getAddress().getPort() + "/red.png"));
        param.setProcessor(new BasePostprocessor() {
            @Override
            public void process(Bitmap dest, Bitmap source) {
                processed[0] = true;
                dest.eraseColor(Color.BLUE);
            }
        });
        view.render(param, listener);

        for (int i = 0; i < 200 && shown[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull(shown[0]);
        assertTrue(processed[0]);
        assertEquals(Color.BLUE, shown[0].getPixel(0, 0));
    }
}
