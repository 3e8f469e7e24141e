package com.milavan.wireless.components.hybrid.weex.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedPages;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A Weex page opens the scanner through "CNHybridGGScanner" (CNHybridGGScannerModule, registered by
 * WeexInitJob) and hears what it read when the scanner's result comes back to the page (the Weex
 * container hands its activity results to its page instance).
 */
@RunWith(RobolectricTestRunner.class)
public class WeexScannerModuleTest {

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void pageHearsWhatTheScannerRead() throws Exception {
        StartedApp.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity page = StartedPages.openWeexPage("https://m.example.com/weex/scan.js");
        WXSDKInstance instance = new WXSDKInstance(page);
        WXSDKEngine.callModuleMethod(instance, "CNHybridGGScanner", "jumpScannerPage",
                new JSONArray().put("{}").put("").put("scanned"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(instance.getCallbacks().isEmpty());

        // The scanner screen's answer for request 17, as the container passes it on.
        instance.onActivityResult(17, Activity.RESULT_OK, new Intent().putExtra("result", "YT8800112244"));

        Object[] answer = instance.getCallbacks().get(0);
        assertEquals("scanned", answer[0]);
        Map<?, ?> option = (Map<?, ?>) answer[1];
        assertEquals(true, option.get(CNWXConstant.WEEX_BUSINESS_SUCCESS));
        assertEquals("YT8800112244", ((Map<?, ?>) option.get(CNWXConstant.WEEX_API_DATA)).get("result"));
    }
}
