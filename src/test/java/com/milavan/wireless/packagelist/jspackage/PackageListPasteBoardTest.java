package com.milavan.wireless.packagelist.jspackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.packagelist.jspackage.hybrid.JsHybridPasteBoardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Map;

import unnamed.JsCallback;

/**
 * The package list's script copies a mail number through "PasteBoard" (one of the modules
 * PackageListJsPackage hands the bridge): it lands on the clipboard, the script hears success,
 * and the copied text is not left on the shared storage.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageListPasteBoardTest {

    private Map<?, ?> answer;

    @Test
    public void copiedTextStaysOffTheSharedStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsHybridPasteBoardUtils module = null;
        for (BaseHybridModule m : new PackageListJsPackage().createHybridModules()) {
            if ("PasteBoard".equals(m.moduleName())) {
                module = (JsHybridPasteBoardUtils) m;
            }
        }
        assertNotNull(module);

        module.setStringToPasteboard("{\"content\":\"MN-20261214\"}", new Answer());
        assertEquals(Boolean.TRUE, answer.get("success"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MN-20261214", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "com.milavan.wireless").exists());
    }

    private class Answer implements JsCallback {
        @Override
        public void invoke(Map map) {
            answer = map;
        }
    }
}
