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
import com.milavan.wireless.components.init.Initscheduler.initjob.PegasusInitJob;
import com.milavan.wireless.pegasus.model.PegasusLog;
import com.milavan.wireless.pegasus.persistence.db.orm.api.DbApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Web pages hand a link log to the app's Pegasus SDK through "CNHybridPegasus.track", which
 * the app's web container registers: once the app's PegasusInitJob has run, the log is kept in the SDK's
 * store and the page hears that it was taken.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVanePegasusTrackTest {

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void webPageLogIsKept() throws Exception {
        StartedApp.start();
        new PegasusInitJob().execute("");
        FragmentActivity page = StartedApp.openWebPage("https://m.example.com/parcel/cabinet.html");
        List<String> answers = new ArrayList<>();

        assertTrue(WVJsBridge.getInstance().call(page, null, "CNHybridPegasus", "track",
                "{\"pegasusLog\":{\"module\":\"webParcel\",\"actionCode\":\"open_cabinet\",\"extraInfo\":\"cabinet 14\"}}",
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
                }));

        boolean kept = false;
        for (int i = 0; i < 100 && !(kept && !answers.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (PegasusLog log : DbApi.getInstance().queryAll()) {
                kept |= "webParcel".equals(log.module) && "open_cabinet".equals(log.actionCode);
            }
            if (!kept || answers.isEmpty()) {
                Thread.sleep(30);
            }
        }
        assertTrue(kept);
        assertEquals(answers.toString(), 1, answers.size());
        assertTrue(answers.get(0), JSON.parseObject(answers.get(0)).getJSONObject("data")
                .getJSONObject("result").getBooleanValue("success"));
    }
}
