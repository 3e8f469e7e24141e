package com.milavan.wireless.im.gg.message.packet.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The red packets the user has sent, opened as the red packet pages open it: the records come from
 * the gateway, so a signed-out user is told they could not be loaded and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketSendRecordActivityTest {

    @Test
    public void signedOutRecordsCannotLoadAndThePageCloses() throws InterruptedException {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent records = new Intent(app, RedPacketSendRecordActivity.class);
        assertNotNull(app.getPackageManager().resolveActivity(records, 0));
        RedPacketSendRecordActivity page = Robolectric.buildActivity(RedPacketSendRecordActivity.class, records).setup().get();
        for (int i = 0; i < 40 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(page.getString(R.string.red_packet_request_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
