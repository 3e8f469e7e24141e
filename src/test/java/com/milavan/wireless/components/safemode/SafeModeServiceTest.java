package com.milavan.wireless.components.safemode;

import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The safe-mode service's hot-patch reply: one that is cut short saves nothing, and the service
 * keeps running.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeModeServiceTest {

    @Test
    public void aReplyCutShortSavesNothing() {
        SafeModeService service = Robolectric.buildService(SafeModeService.class).create().get();
        service.new FetchHotpatchTask().onPostExecute("{\"data\":{\"hotpatch\":{\"version\":\"7.6");
        assertNull(service.getSharedPreferences("com.milavan.wireless.SAVE_MODE", Context.MODE_PRIVATE)
                .getString("andfix", null));
    }
}
