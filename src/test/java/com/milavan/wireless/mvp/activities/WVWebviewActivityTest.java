package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The web page of the mvp part, opened with the address of a page: it listens for the app's own
 * broadcasts that reload the page, load another address in it or change its title.
 */
@RunWith(RobolectricTestRunner.class)
public class WVWebviewActivityTest {

    @Test
    public void pageListensOnlyForTheAppsOwnBroadcasts() {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("https://h5.app.example/help"));
        Robolectric.buildActivity(WVWebviewActivity.class, open).setup();
        int found = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction("com.milavan.wireless.webview.RELOAD_URL_ACTION")) {
                found++;
                assertTrue((receiver.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
            }
        }
        assertEquals(1, found);
    }
}
