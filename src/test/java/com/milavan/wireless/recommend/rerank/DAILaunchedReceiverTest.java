package com.milavan.wireless.recommend.rerank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.milavan.log.MilavanLog;
import com.milavan.log.MilavanLogInterface;
import com.tmall.android.dai.DAI;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * When the on-device engine finishes its init, the receiver the manifest declares hears of it
 * and logs the engine's status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DAILaunchedReceiverTest {

    @After
    public void tearDown() {
        MilavanLog.setLogInterface(null);
    }

    @Test
    public void logsTheEngineStatusOnceItsInitFinishes() {
        final List<String> seen = new ArrayList<>();
        MilavanLog.setLogInterface(new MilavanLogInterface() {
            public void d(String tag, String subTag, String message) { }
            public void i(String tag, String subTag, String message) { seen.add(subTag + " " + message); }
            public void w(String tag, String subTag, String message) { }
            public void e(String tag, String subTag, String message) { }
            public void e(String tag, String subTag, String message, Throwable tr) { }
        });
        Context context = RuntimeEnvironment.getApplication();

        DAI.initialize(context, DAI.newConfigurationBuilder(context).setDebugMode(true).create());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, seen.size());
        assertTrue(seen.get(0), seen.get(0).startsWith("DAI-java DAI walle init finish! walleMap="));
        assertTrue(seen.get(0), seen.get(0).contains("initialized=true"));
    }
}
