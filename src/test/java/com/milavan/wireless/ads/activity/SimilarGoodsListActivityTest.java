package com.milavan.wireless.ads.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "Find similar" on a feed's goods: the intent FindSimilarClickEvent sends,
 * guoguo://go/similar_goods_list with the goods as JSON, opens the list headed by those goods.
 */
@RunWith(RobolectricTestRunner.class)
public class SimilarGoodsListActivityTest {

    @Test
    public void showsTheGoodsAskedAboutAboveTheSimilarOnes() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        intent.setData(Uri.parse("guoguo://go/similar_goods_list"));
        intent.putExtra(SimilarGoodsListActivity.KEY_BUNDLE_TITLE_DATA,
                "{\"adItemDetail\":{\"itemId\":\"6001\",\"title\":\"Canvas tote bag\",\"price\":\"39.9\"}}");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(SimilarGoodsListActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        SimilarGoodsListActivity page = Robolectric.buildActivity(SimilarGoodsListActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_similar_goods_list);
        // The goods asked about, then the container of the similar goods.
        assertEquals(2, list.getAdapter().getItemCount());
        // The first row as the list binds it: the goods asked about.
        RecyclerView.ViewHolder title = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(title, 0);
        List<String> texts = new ArrayList<String>();
        collectTexts(title.itemView, texts);
        assertTrue(texts.toString(), texts.contains("Canvas tote bag"));
        assertTrue(texts.toString(), texts.contains("\u00a539.9"));
        assertTrue(page.mCnRecommendView.getParent() instanceof ViewGroup);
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
