package com.milavan.wireless.im.gg.message.packet.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat's red packet feature opens guoguo://go/red_packet (MessageActivity's route, with the
 * amount, the comments and the receiver): RedPacketSendFragment shows the amount and comments, an
 * amount over 200 is refused, and a packet sent by a signed-out user cannot be created at the
 * gateway, so the page says so and stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketSendActivityTest {

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void showsTheAmountAndTellsASignedOutSenderItFailed() throws Exception {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/red_packet")).setPackage(app.getPackageName())
                .putExtra("red_packet_amount", "6.66").putExtra("red_packet_comments", "Thanks for taking my parcel")
                .putExtra("receiverIdList", "2001").putExtra("sessionId", 3001L);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(RedPacketSendActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        RedPacketSendActivity page = Robolectric.buildActivity(RedPacketSendActivity.class, intent).setup().get();
        idle(2);
        assertEquals("￥6.66", ((TextView) page.findViewById(R.id.red_packet_amount_result)).getText().toString());
        assertEquals("Thanks for taking my parcel", ((EditText) page.findViewById(R.id.red_packet_comments)).getText().toString());

        EditText amount = page.findViewById(R.id.red_packet_amount);
        amount.setText("");
        amount.append("300");
        page.findViewById(R.id.red_packet_send_btn).performClick();
        assertEquals("单个红包金额最多不可超过200元", ShadowToast.getTextOfLatestToast());

        amount.setText("");
        amount.append("6.66");
        page.findViewById(R.id.red_packet_send_btn).performClick();
        String failed = page.getString(R.string.red_packet_send_failed);
        for (int i = 0; i < 60 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle(1);
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
