package com.milavan.wireless.im.gg.message.packet.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.im.gg.message.packet.record.RedPacketSendRecordActivity;
import com.milavan.wireless.im.ui.packet.detail.RedPacketSendDetail;
import com.milavan.wireless.im.ui.packet.detail.RedPacketSendDetailItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A sent red packet in the chat opens its detail (MessageFragment's intent with the
 * "red_packet_send_detail" extra): the receivers are listed under the amount, the title bar's
 * record button opens the send record, and a packet without receivers closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketSendDetailActivityTest {

    private static Intent detailIntent(RedPacketSendDetail detail) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RedPacketSendDetailActivity.class);
        intent.putExtra("red_packet_send_detail", detail);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RedPacketSendDetailItem receiver(long id, String name) {
        RedPacketSendDetailItem item = new RedPacketSendDetailItem();
        item.receiverId = id;
        item.receiverName = name;
        item.status = "received";
        return item;
    }

    @Test
    public void detailListsTheReceiversAndOpensTheRecord() {
        StartedImageLoader.start();
        RedPacketSendDetail detail = new RedPacketSendDetail();
        detail.senderId = 1001L;
        detail.amount = "6.66";
        detail.memo = "Thanks for taking my parcel";
        detail.list = new ArrayList<RedPacketSendDetailItem>();
        detail.list.add(receiver(2001L, "Neighbour A"));
        detail.list.add(receiver(2002L, "Neighbour B"));

        RedPacketSendDetailActivity page = Robolectric.buildActivity(RedPacketSendDetailActivity.class, detailIntent(detail)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        RecyclerView list = page.findViewById(R.id.red_packet_detail_list);
        // The amount's header, a row per receiver and the tail.
        assertEquals(4, list.getAdapter().getItemCount());

        View record = withText(page.getWindow().getDecorView(), page.getString(R.string.red_packet_record));
        assertNotNull(record);
        record.performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(RedPacketSendRecordActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0));
    }

    @Test
    public void packetWithoutReceiversClosesThePage() {
        StartedImageLoader.start();
        RedPacketSendDetail detail = new RedPacketSendDetail();
        detail.amount = "6.66";
        detail.list = new ArrayList<RedPacketSendDetailItem>();

        RedPacketSendDetailActivity page = Robolectric.buildActivity(RedPacketSendDetailActivity.class, detailIntent(detail)).setup().get();
        assertTrue(page.isFinishing());
    }
}
