package com.milavan.wireless.components.hybrid.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages ask the user through the plug-ins that the web container registers: the batch sign-off
 * dialog lists the page's parcels and, once the user confirms a choice, asks the gateway and tells
 * the page how many were signed; a rewarded video that the ad SDK cannot fill is
 * answered with its error.
 */
@RunWith(RobolectricTestRunner.class)
public class WindVanePagePromptPluginsTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    private final List<String> successes = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private FragmentActivity page;

    @After
    public void signOut() {
        StartedApp.signOut();
        System.clearProperty("mtop.responses.dir");
        StartedApp.stop();
    }

    @Test
    public void batchSignIsConfirmedAndAnsweredWithTheCountSigned() throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.milavan.ld.detail.gg.batch.confirmsign.json"))) {
            out.write("{\"api\":\"mtop.milavan.ld.detail.gg.batch.confirmsign\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"result\":1}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        StartedApp.start();
        StartedApp.signIn("1001:tester");
        page = StartedApp.openWebPage("https://m.example.com/package/batch-sign.html");

        assertTrue(call("CNHybridGGBatchSignManager", "showSignAlert", "{\"showTip\":false,\"packageList\":["
                + "{\"packageId\":\"101\",\"title\":\"Parcel from Hangzhou\"},{\"packageId\":\"102\",\"title\":\"Parcel from Ningbo\"}]}"));
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        RecyclerView parcels = root.findViewById(R.id.rv_have_sign);
        assertEquals(2, parcels.getAdapter().getItemCount());
        View first = parcels.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Parcel from Hangzhou", ((TextView) first.findViewById(R.id.tv_detail)).getText().toString());

        first.findViewById(R.id.cl_root).performClick();
        root.findViewById(R.id.tv_right).performClick();
        for (int i = 0; i < 200 && successes.isEmpty() && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(dialog.isShowing());
        assertEquals(errors.toString(), 1, successes.size());
        assertEquals(1, JSON.parseObject(successes.get(0)).getJSONObject("data").getIntValue("result"));
    }

    @Test
    public void unfilledRewardVideoIsAnsweredWithItsError() {
        StartedApp.start();
        page = StartedApp.openWebPage("https://m.example.com/rewards/video.html");
        assertTrue(call("CNHybridRewardedVideoAd", "showAd", "{\"slotId\":\"945123\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, successes.size());
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).startsWith("code:20001"));
    }

    private boolean call(String plugin, String action, String params) {
        return WVJsBridge.getInstance().call(page, null, plugin, action, params, new WVCallBackContext.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                successes.add(result);
            }

            @Override
            public void onError(String result) {
                errors.add(result);
            }

            @Override
            public void onEvent(String event, String data) {
            }
        });
    }
}
