package com.milavan.wireless.im.gg.message.packet.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.StartedImageLoader;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;
import mtopsdk.framework.manager.FilterManager;
import mtopsdk.mtop.intf.Mtop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The red packets the user has sent, opened as the red packet pages open it: the records come from
 * the gateway, so a signed-out user is told they could not be loaded and the page closes, and a
 * signed-in user who scrolls to the end of a full page is sent the next page from the record after
 * the last one shown.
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

    @Test
    public void scrollingToTheEndOfAFullPageAsksForTheNextPageAfterTheLastRecord() throws Exception {
        String api = "mtop.milavan.nbmarketcenter.redpacket.send.record.page";
        File answers = Files.createTempDirectory("answers").toFile();
        StringBuilder records = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            records.append(i > 1 ? "," : "").append("{\"clusterId\":").append(i).append(",\"amount\":\"1.00\",\"title\":\"Record ")
                    .append(i).append("\",\"status\":\"received\",\"dateDesc\":\"05-01\"}");
        }
        try (FileWriter out = new FileWriter(new File(answers, api + ".json"))) {
            out.write("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"end\":false,"
                    + "\"totalAmount\":\"20.00\",\"records\":[" + records + "]}}");
        }
        System.setProperty("mtop.responses.dir", answers.getAbsolutePath());
        StartedApp.start();
        StartedApp.signIn("2001:alice");
        // The offsets of the record pages asked, as they leave the app.
        final List<Long> asked = new ArrayList<>();
        Mtop.instance(null).getMtopConfig().filterManager.addAfter(new IAfterFilter() {
            @Override
            public String getName() {
                return "record pages asked";
            }

            @Override
            public String doAfter(MtopContext context) {
                if (api.equals(context.mtopRequest.getApiName())) {
                    asked.add(JSON.parseObject(context.mtopRequest.getData()).getLong("startIndex"));
                }
                return FilterManager.CONTINUE;
            }
        });
        ActivityController<RedPacketSendRecordActivity> controller = Robolectric.buildActivity(RedPacketSendRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RedPacketSendRecordActivity.class)).setup();
        try {
            RedPacketSendRecordActivity page = controller.get();
            RecyclerView list = null;
            for (int i = 0; i < 40 && list == null; i++) {
                StartedApp.idle();
                list = page.findViewById(R.id.red_packet_records_list);
            }
            // The header and the 20 records.
            assertEquals(21, list.getAdapter().getItemCount());

            // A finger drags the list up until its last row shows, then lets go.
            LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
            for (int i = 0; i < 20 && rows.findLastVisibleItemPosition() < 20; i++) {
                int x = list.getWidth() / 2;
                int y = list.getHeight() * 3 / 4;
                long down = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, y / 3, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, y / 3, 0));
                StartedApp.idle();
            }
            assertEquals(2, asked.size());
            assertEquals(Long.valueOf(0), asked.get(0));
            assertEquals(Long.valueOf(20), asked.get(1));
        } finally {
            controller.pause().stop().destroy();
            StartedApp.signOut();
            System.clearProperty("mtop.responses.dir");
            StartedApp.stop();
        }
    }
}
