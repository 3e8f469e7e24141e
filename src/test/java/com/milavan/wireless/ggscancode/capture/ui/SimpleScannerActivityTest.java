package com.milavan.wireless.ggscancode.capture.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.wireless.StartedApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ScanResult;

/**
 * A web page's "CNHybridGGScanner.jumpScannerPage" (in the app's web container) opens the scanner on guoguo://go/huoyan for a
 * result; the scanner hands the code it reads back to that page.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleScannerActivityTest {

    private FragmentActivity page;

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        StartedApp.start();
        page = StartedApp.openWebPage("https://m.example.com/package/scan.html");
    }

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageGetsTheScannedCodeBack() {
        assertTrue(WVJsBridge.getInstance().call(page, null, "CNHybridGGScanner", "jumpScannerPage", "{}", new Answer()));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Uri.parse("guoguo://go/huoyan"), opened.intent.getData().buildUpon().clearQuery().build());
        assertEquals(SimpleScannerActivity.class.getName(), opened.intent.getComponent().getClassName());

        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class, opened.intent).setup().get();
        scanner.handleResult(code("YT7310001"));

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("YT7310001", shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }

    private static ScanResult code(String text) {
        ScanResult result = new ScanResult();
        result.setText(text);
        return result;
    }

    private static class Answer implements WVCallBackContext.ResultCallback {
        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onError(String result) {
        }

        @Override
        public void onEvent(String event, String data) {
        }
    }
}
