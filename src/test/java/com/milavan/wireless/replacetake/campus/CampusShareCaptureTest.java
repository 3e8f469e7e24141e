package com.milavan.wireless.replacetake.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.milavan.wireless.StartedApp;
import com.milavan.wireless.replacetake.IReplaceTakeDialogPresenter;
import com.milavan.wireless.replacetake.base.ReplaceTakeDialogBaseContentView;
import com.milavan.wireless.replacetake.dto.ReplaceTakeCustomItemDto;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The campus panel captures its content on a worker thread; a capture that cannot be made (the
 * content not laid out yet, so of no size) still reaches the presenter, as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class CampusShareCaptureTest {

    @Rule
    public TemporaryFolder configs = new TemporaryFolder();

    private final List<ReplaceTakeDialogBaseContentView.SaveResult> obtained =
            Collections.synchronizedList(new ArrayList<ReplaceTakeDialogBaseContentView.SaveResult>());

    @After
    public void tearDown() {
        System.clearProperty("orange.configs.dir");
        StartedApp.stop();
    }

    private CampusReplaceTakeDialogContentView panel() {
        StartedApp.start();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CampusReplaceTakeDialogContentView view = new CampusReplaceTakeDialogContentView(page);
        view.setPresenter(new IReplaceTakeDialogPresenter() {
            public void onImageHideChanged(boolean isHide) { }
            public void onBitmapObtained(ReplaceTakeDialogBaseContentView.SaveResult data) { obtained.add(data); }
            public void onButtonClick(int type) { }
            public void onBitmapSaveLocalAlbum() { }
            public void startShare(Activity activity, ReplaceTakeShareEntity info) { }
            public void getTakeOverToken(ReplaceTakeGetTokenListener listener) { }
            public void dismissReplaceDialog() { }
        });
        return view;
    }

    private void waitForCapture() throws InterruptedException {
        for (int i = 0; i < 40 && obtained.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void takeOverCaptureOfAnUnmeasuredHeadReportsAFailure() throws Exception {
        try (FileWriter out = new FileWriter(new File(configs.getRoot(), "replace_takeover.json"))) {
            out.write("{\"share_wechat\":\"false\"}");
        }
        System.setProperty("orange.configs.dir", configs.getRoot().getAbsolutePath());
        CampusReplaceTakeDialogContentView view = panel();
        ReplaceTakeCustomItemDto parcel = new ReplaceTakeCustomItemDto();
        parcel.viewType = 0;
        parcel.firstLineCode = "8-1-2001";
        parcel.secondLineDes = "ZTO 1234";
        parcel.isChoosen = true;

        view.showTakeOverContent(Collections.singletonList(parcel), "8-1-2001");
        waitForCapture();

        assertEquals(1, obtained.size());
        assertFalse(obtained.get(0).success);
        assertEquals("8-1-2001", obtained.get(0).pickupCode);
    }

    @Test
    public void shareCaptureOfAnUnmeasuredPanelReportsAFailure() throws Exception {
        CampusReplaceTakeDialogContentView view = panel();

        view.showDialogAndCapture(false);
        waitForCapture();

        assertEquals(1, obtained.size());
        assertFalse(obtained.get(0).success);
    }
}
