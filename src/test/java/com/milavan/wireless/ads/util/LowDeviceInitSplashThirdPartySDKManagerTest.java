package com.milavan.wireless.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavan.wireless.StartedApp;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The low device's splash prefetch (RTB off): the CSJ and YLH inits are started, and the splash is
 * prefetched once both have reported or the config's wait has passed, whichever comes first.
 */
@RunWith(RobolectricTestRunner.class)
public class LowDeviceInitSplashThirdPartySDKManagerTest {

    @Rule
    public TemporaryFolder configs = new TemporaryFolder();

    @After
    public void stop() {
        System.clearProperty("orange.configs.dir");
        StartedApp.stop();
    }

    private void config(String namespace, String json) throws Exception {
        try (FileWriter out = new FileWriter(new File(configs.getRoot(), namespace + ".json"))) {
            out.write(json);
        }
    }

    @Test
    public void eachRunEndsInOneCallback() throws Exception {
        // RTB off makes the device a low one; the inits get 50 ms to report.
        config("home", "{\"splash_rtb_ad_switch\":\"-1\"}");
        config("advertise", "{\"low_device_init_sdk_expire_time\":\"50\"}");
        System.setProperty("orange.configs.dir", configs.getRoot().getAbsolutePath());
        StartedApp.start();
        LowDeviceInitSplashThirdPartySDKManager manager = LowDeviceInitSplashThirdPartySDKManager.getInstance();
        // Both SDKs report at once, while init is still running: the run can end before it
        // returns.
        for (int run = 1; run <= 30; run++) {
            AtomicInteger calls = new AtomicInteger();
            assertTrue("run " + run + " is not taken",
                    manager.init(true, (expire, ylhSuccess, csjSuccess) -> calls.incrementAndGet()));
            // The reports are handled on the manager's own thread, then the wait passes.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            assertEquals("callbacks of run " + run, 1, calls.get());
        }
    }
}
