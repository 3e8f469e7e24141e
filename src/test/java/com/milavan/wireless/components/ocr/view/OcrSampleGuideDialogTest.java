package com.milavan.wireless.components.ocr.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A row of the batch import offers "show sample": OcrSampleGuideDialog opens with one tab per
 * shopping app, shows the first app's way to its logistics screenshot, and a tap on another tab
 * shows that app's way.
 */
@RunWith(RobolectricTestRunner.class)
public class OcrSampleGuideDialogTest {

    @Test
    public void sampleGuideShowsEachAppsWayToTheScreenshot() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putStringArrayList(MultiPackageImportActivity.EXTRA_IMPORT_IMAGE_PATH_LIST,
                new ArrayList<>(Arrays.asList(app.getCacheDir() + "/pick-1.jpg")));
        MultiPackageImportActivity screen = Robolectric.buildActivity(MultiPackageImportActivity.class,
                new Intent(app, MultiPackageImportActivity.class).putExtras(extras)).setup().get();
        RecyclerView list = screen.findViewById(R.id.multi_package_ocr_import_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).findViewById(R.id.multi_package_import_item_show_sample_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        OcrSampleGuideDialog guide = null;
        for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            if (shown instanceof OcrSampleGuideDialog) {
                guide = (OcrSampleGuideDialog) shown;
            }
        }
        assertNotNull(guide);
        View root = guide.getView();
        TextView text = root.findViewById(R.id.dialog_ocr_sample_guide_tv_guide);
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("打开拼多多"));

        ViewGroup tabs = root.findViewById(R.id.dialog_ocr_sample_guide_scroll_content);
        assertTrue(tabs.getChildCount() >= 4);
        tabs.getChildAt(1).performClick();
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("打开抖音"));
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.dialog_ocr_sample_guide_item_tv_arrow).getVisibility());
    }
}
