package com.milavan.wireless.components.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.pegasus.model.PegasusLog;
import com.milavan.wireless.pegasus.persistence.db.orm.api.DbApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Web pages hand link logs to the app's Pegasus SDK through "CNHybridPegasus.track", which
 * the app's web container registers: the start runs the SDK's init job (PegasusInitJob), so each
 * log is kept in the SDK's store and the page hears that it was taken.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVanePegasusTrackTest {

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void webPageLogsAreKept() throws Exception {
        StartedApp.start();
        FragmentActivity page = StartedApp.openWebPage("https://m.example.com/parcel/cabinet.html");
        List<String> answers = new ArrayList<>();

        assertTrue(track(page, "open_cabinet", answers));
        assertTrue(track(page, "close_cabinet", answers));

        List<String> kept = new ArrayList<>();
        for (int i = 0; i < 100 && !(kept.size() == 2 && answers.size() == 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            kept.clear();
            for (PegasusLog log : DbApi.getInstance().queryAll()) {
                if ("webParcel".equals(log.module)) {
                    kept.add(log.actionCode);
                }
            }
            Thread.sleep(30);
        }
        assertTrue(kept.toString(), kept.contains("open_cabinet") && kept.contains("close_cabinet"));
        assertEquals(answers.toString(), 2, answers.size());
        for (String answer : answers) {
            assertTrue(answer, JSON.parseObject(answer).getJSONObject("data")
                    .getJSONObject("result").getBooleanValue("success"));
        }
    }

    private static boolean track(FragmentActivity page, String actionCode, List<String> answers) {
        return WVJsBridge.getInstance().call(page, null, "CNHybridPegasus", "track",
                "{\"pegasusLog\":{\"module\":\"webParcel\",\"actionCode\":\"" + actionCode + "\",\"extraInfo\":\"cabinet 14\"}}",
                new WVCallBackContext.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        answers.add(result);
                    }

                    @Override
                    public void onError(String result) {
                        answers.add("error " + result);
                    }

                    @Override
                    public void onEvent(String event, String data) {
                    }
                });
    }
}
