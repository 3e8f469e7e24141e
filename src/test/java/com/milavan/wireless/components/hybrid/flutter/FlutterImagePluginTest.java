package com.milavan.wireless.components.hybrid.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.milavan.wireless.component.ComponentAction;
import com.taobao.phenix.intf.Phenix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import alibaba.com.alicdn_image_flutter_plugin.AlicdnImageFlutterPlugin;
import alibaba.com.alicdn_image_flutter_plugin.AlicdnImageFlutterPluginBiz;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.external_adapter_image.ExternalAdapterImageProvider;

/**
 * When the Flutter engine is made, FlutterComponent ("register") registers the app's plug-ins; the
 * image plug-in then loads the pictures of Flutter's image widgets, after a business's URL rewrite.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterImagePluginTest {

    @Test
    public void registeredEngineLoadsAPictureABusinessRewrote() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Phenix.instance().with(app);
        ComponentAction.Companion.obtainBuilder("FlutterComponent").setActionName("register").setContext(app)
                .build().doAction();
        ExternalAdapterImageProvider provider = FlutterEngine.getExternalAdapterImageProvider();
        assertNotNull(provider);

        final File picture = new File(app.getCacheDir(), "flutter_parcel.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final List<String> asked = new ArrayList<>();
        AlicdnImageFlutterPlugin.registerBizHandler("cn_parcel", new AlicdnImageFlutterPluginBiz.Handler() {
            @Override
            public String rewriteURL(String url, int width, int height, Map<String, String> args, Map<String, String> extras) {
                asked.add(url);
                return "file://" + picture.getAbsolutePath();
            }

            @Override
            public AlicdnImageFlutterPluginBiz.HandlerRequest handle(String url, int width, int height, Map<String, String> args,
                    Map<String, String> extras, ExternalAdapterImageProvider.Response responder) {
                return new AlicdnImageFlutterPluginBiz.HandlerRequest(false, null);
            }
        });
        final ExternalAdapterImageProvider.Image[] loaded = new ExternalAdapterImageProvider.Image[1];
        ExternalAdapterImageProvider.Request request = provider.request("//img.alicdn.com/parcel.png", 40, 30,
                Collections.singletonMap("quality", "Original"), Collections.singletonMap("alicdn_biz", "cn_parcel"),
                image -> loaded[0] = image);
        for (int i = 0; i < 60 && loaded[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNotNull(request);
        assertEquals(Collections.singletonList("https://img.alicdn.com/parcel.png"), asked);
        assertEquals(40, loaded[0].getBitmap().getWidth());
        assertEquals(30, loaded[0].getBitmap().getHeight());
    }
}
