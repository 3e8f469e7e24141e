package com.milavan.wireless.weapp.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.mvp.activities.data.MessageCardItem;
import com.milavan.wireless.weapp.loader.JsonFileLoader;
import com.milavan.wireless.weapp.template.MessageCardTemplateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A message card is rendered from its WeApp template (the bundled default text card) with the
 * message's data: the engine builds the template's components and binds the data into them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatchAsyncRenderTest {

    @Test
    public void textCardShowsTheMessageData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String template = JsonFileLoader.loadJsonFile(activity, MessageCardTemplateManager.DEFAULT_TEMPLATE_01);
        assertNotNull(template);

        Map<String, Object> data = new HashMap<>();
        data.put("title", "Parcel arrived");
        data.put("content", "Your parcel is at the station");
        RenderData renderData = new RenderData();
        renderData.setId(7L);
        renderData.setTemplate(template);
        renderData.setInitData(data);

        final List<Map<Long, MessageCardItem>> results = new ArrayList<>();
        BatchAsyncRender render = new BatchAsyncRender(Collections.singletonList(renderData), activity);
        render.setCallback(new BatchAsyncRender.BatchRenderFinishCallback() {
            @Override
            public void doBatchRenderFinish(Map<Long, MessageCardItem> renderResultMap) {
                results.add(renderResultMap);
            }
        });
        render.startBatchRender();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        View card = results.get(0).get(7L).getItemView();
        List<String> texts = new ArrayList<>();
        collectTexts(card, texts);
        assertEquals(2, texts.size());
        assertEquals("Parcel arrived", texts.get(0));
        assertEquals("Your parcel is at the station", texts.get(1));
        View root = ((ViewGroup) card).getChildAt(0);
        assertTrue(root instanceof LinearLayout);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) root).getOrientation());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
