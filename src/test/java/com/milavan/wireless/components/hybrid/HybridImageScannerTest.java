package com.milavan.wireless.components.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Web, Weex and RN pages read the code in a picture through "CNHybridImageScanner" (the app's web
 * container, WeexInitJob) and "CNHybridGGImageScanner" (CNReactPackage): HybridScannerApi loads
 * the picture through the registered image adapter and Fresco, and ZXing reads the bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HybridImageScannerTest {

    private static final String CODE = "guoguo://go/station?code=ST0042";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity page;

    @Before
    public void startTheApp() {
        StartedApp.start();
        // A device has Fresco's native library (libimagepipeline.so); this host has none, so the
        // pipeline keeps the picture's bytes in Java memory and decodes with the platform's decoder.
        Context app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setDownsampleEnabled(true)
                .experiment().setNativeCodeDisabled(true).build());
    }

    @After
    public void restoreTheAppsFresco() {
        AnyImageViewManager.init(RuntimeEnvironment.getApplication(), null);
        StartedApp.stop();
    }

    @Test
    public void webPageReadsTheCodeInAPicture() throws Exception {
        page = StartedApp.openWebPage("https://m.example.com/scan/picture.html");
        assertEquals(CODE, webPageScan(picture(CODE)));
    }

    @Test
    public void weexPageReadsTheCodeInAPicture() throws Exception {
        assertEquals(CODE, weexPageScan(picture(CODE)));
    }

    @Test
    public void aPictureWithNoCodeGivesAnEmptyResult() throws Exception {
        assertEquals("", weexPageScan(picture(null)));
    }

    @Test
    public void rnPageReadsTheCodeInAPicture() throws Exception {
        page = StartedPages.openRNPage("picture", "{}");
        ReactInstanceManager manager = StartedPages.rootView(page).getReactInstanceManager();
        BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
        manager.callNativeModule("CNHybridGGImageScanner", "getScanInfoFromUrl",
                new JSONArray().put(new JSONObject().put("url", picture(CODE))).put("cb0"), (id, args) -> answers.add(args));

        ReadableMap answer = (ReadableMap) answers.poll(10, TimeUnit.SECONDS)[0];
        assertTrue(answer.getBoolean("success"));
        assertEquals(CODE, answer.getMap("data").getString("scanResult"));
    }

    /** The page's call as the web container hands it to the plug-in; the scan result it got. */
    private String webPageScan(String url) throws Exception {
        final String[] answer = new String[1];
        assertTrue(WVJsBridge.getInstance().call(page, null, "CNHybridImageScanner", "getScanInfoFromUrl",
                new JSONObject().put("url", url).toString(), new WVCallBackContext.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onError(String result) {
                    }

                    @Override
                    public void onEvent(String event, String data) {
                    }
                }));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject result = new JSONObject(answer[0]);
        assertTrue(result.getBoolean(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        return result.getJSONObject(CNWXConstant.WEEX_API_DATA).getString("scanResult");
    }

    /** The page's call through the Weex engine; the scan result that comes back to its callback. */
    private Object weexPageScan(String url) throws Exception {
        page = StartedPages.openWeexPage("https://m.example.com/weex/picture.js");
        WXSDKInstance instance = new WXSDKInstance(page);
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        instance.setCallbackListener((id, data, keepAlive) -> answers.add(data));
        WXSDKEngine.callModuleMethod(instance, "CNHybridImageScanner", "getScanInfoFromUrl",
                new JSONArray().put(new JSONObject().put("url", url).toString()).put("").put("scanned"));

        Map<?, ?> answer = (Map<?, ?>) answers.poll(10, TimeUnit.SECONDS);
        assertEquals(true, answer.get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        return ((Map<?, ?>) answer.get(CNWXConstant.WEEX_API_DATA)).get("scanResult");
    }

    /** A file:// PNG holding the QR code of text, or a blank one when text is null. */
    private String picture(String text) throws Exception {
        int size = 240;
        BitMatrix code = text == null ? new BitMatrix(size) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getPath();
    }
}
