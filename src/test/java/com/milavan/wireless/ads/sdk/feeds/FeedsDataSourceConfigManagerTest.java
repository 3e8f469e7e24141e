package com.milavan.wireless.ads.sdk.feeds;

import static org.junit.Assert.assertTrue;

import com.milavan.wireless.StartedApp;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home feed's SDK params (scene 600): each page's request collects the CSJ and YLH answers
 * and hands the page its config; once a page has it, the next page's request is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsDataSourceConfigManagerTest {

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void eachPageIsTakenAfterTheLastGotItsConfig() throws Exception {
        StartedApp.start();
        FeedsDataSourceConfigManager manager = FeedsDataSourceConfigManager.getInstance();
        // Neither SDK is switched on for the scene, so both answer at once, while the request is
        // still being made: the round can end before the request returns.
        for (int page = 1; page <= 300; page++) {
            CountDownLatch answered = new CountDownLatch(1);
            long giveUp = System.currentTimeMillis() + 2000;
            while (!manager.requestConfig("600", page,
                    (config, pageIndex) -> answered.countDown())) {
                assertTrue("page " + page + " is never taken", System.currentTimeMillis() < giveUp);
                Thread.sleep(1);
            }
            assertTrue("page " + page + " gets no config", answered.await(2, TimeUnit.SECONDS));
        }
    }
}
