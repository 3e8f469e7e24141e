package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A web page calls "CNHybridPasteBoard.setStringToPasteboard" through the WindVane bridge: the
 * plug-in puts the text on the clipboard and answers success. The name is the one WVComponent
 * registers it under.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasteBoardPluginTest {

    private String success;
    private String error;

    @Test
    public void pageCopiesTextThroughTheBridge() {
        Application app = RuntimeEnvironment.getApplication();
        WVPluginManager.registerPlugin("CNHybridPasteBoard", CNHybridPasteBoardUtils.class);

        boolean handled = WVJsBridge.getInstance().call(app, null, "CNHybridPasteBoard",
                "setStringToPasteboard", "{\"content\":\"MN-20261214\"}", new Answer());

        assertTrue(handled);
        assertNotNull(success);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MN-20261214", clipboard.getText().toString());

        success = null;
        assertFalse(WVJsBridge.getInstance().call(app, null, "CNHybridPasteBoard", "readPasteboard", "{}", new Answer()));
        assertNotNull(error);
    }

    private class Answer implements WVCallBackContext.ResultCallback {
        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onError(String result) {
            error = result;
        }

        @Override
        public void onEvent(String event, String data) {
        }
    }
}
