package com.milavan.wireless.school.mvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavan.wireless.StartedApp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

/**
 * The school tab's feed pages hold 14 goods, two to a row: a full page says more are to come.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolFeedsPagingTest {

    @Rule
    public TemporaryFolder gateway = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("mtop.responses.dir");
        StartedApp.signOut();
        StartedApp.stop();
    }

    /** The gateway answers a page of 14 goods, in both the list fields the view models read. */
    private void answerAFullPage() throws Exception {
        StringBuilder goods = new StringBuilder("[");
        for (int i = 0; i < 14; i++) {
            goods.append(i == 0 ? "" : ",").append("{\"itemId\":\"").append(i).append("\",\"tppIndex\":\"").append(i).append("\"}");
        }
        String list = goods.append("]").toString().replace("\"", "\\\"");
        try (FileWriter out = new FileWriter(new File(gateway.getRoot(), "mtop.milavan.school.schoolbusiness.exclusive.feeds.list.json"))) {
            out.write("{\"api\":\"mtop.milavan.school.schoolbusiness.exclusive.feeds.list\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"result\":\"" + list + "\",\"commodityList\":\"" + list + "\"}}");
        }
        System.setProperty("mtop.responses.dir", gateway.getRoot().getAbsolutePath());
        StartedApp.start();
        StartedApp.signIn("1001:tester");
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aFullPageOfTheSchoolTabFeedHasMore() throws Exception {
        answerAFullPage();
        FeedsViewModel model = new FeedsViewModel();

        model.loadMore();
        idle();

        FeedsViewModel.FeedsResult result = model.getResultLiveData().getValue();
        assertEquals(7, result.feeds.size());
        assertTrue(result.hasMore);
    }

    @Test
    public void aFullPageOfTheSchoolFeedsHasMore() throws Exception {
        answerAFullPage();
        SchoolTabViewModel model = new SchoolTabViewModel();

        model.loadMore();
        idle();

        SchoolTabViewModel.SchoolFeeds feeds = model.getFeedsLiveData().getValue();
        assertEquals(7, feeds.items.size());
        assertTrue(feeds.hasMore);
    }
}
