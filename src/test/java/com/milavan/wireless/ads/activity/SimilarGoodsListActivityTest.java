package com.milavan.wireless.ads.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedApp;
import com.milavan.wireless.recommend.RecommendInnerFragment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "Find similar" on a feed's goods: the intent FindSimilarClickEvent sends,
 * guoguo://go/similar_goods_list with the goods as JSON, opens the list headed by those goods;
 * under them the feed asks the ad gateway for goods like them (scene 1430) and shows its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SimilarGoodsListActivityTest {

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @After
    public void signOut() {
        System.clearProperty("mtop.responses.dir");
        StartedApp.signOut();
        StartedApp.stop();
    }

    private static String goods(String itemId, String title, String price) {
        return "{\"pitId\":1430,\"materialContentMapper\":\"{\\\"templateCode\\\":\\\"fly_ad_goods\\\",\\\"title\\\":\\\"" + title
                + "\\\",\\\"zkFinalPrice\\\":\\\"" + price + "\\\",\\\"adItemDetail\\\":{\\\"itemId\\\":\\\"" + itemId + "\\\"}}\"}";
    }

    @Test
    public void showsTheGoodsAskedAboutAboveTheSimilarOnes() throws Exception {
        try (FileWriter out = new FileWriter(new File(answers.getRoot(), "mtop.milavan.guoguo.nbnetflow.ads.index.cn.json"))) {
            out.write("{\"api\":\"mtop.milavan.guoguo.nbnetflow.ads.index.cn\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":["
                    + goods("7001", "Linen shirt", "59") + "," + goods("7002", "Wool scarf", "89") + "]}}");
        }
        System.setProperty("mtop.responses.dir", answers.getRoot().getAbsolutePath());
        MilavanApplication app = StartedApp.start();
        // The feed's gateway call needs a session: sign in through the app's login.
        StartedApp.signIn("1001:tester");

        Intent intent = new Intent();
        intent.setData(Uri.parse("guoguo://go/similar_goods_list"));
        intent.putExtra(SimilarGoodsListActivity.KEY_BUNDLE_TITLE_DATA,
                "{\"adItemDetail\":{\"itemId\":\"6001\",\"title\":\"Canvas tote bag\",\"price\":\"39.9\"}}");
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(info);
        assertEquals(SimilarGoodsListActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        SimilarGoodsListActivity page = Robolectric.buildActivity(SimilarGoodsListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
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

        // The feed's tab shows the gateway's goods (the answer is parsed off the main thread).
        RecyclerView feed = ((RecommendInnerFragment) page.getSupportFragmentManager().getFragments().get(0)).getRecyclerView();
        List<String> feedTexts = new ArrayList<String>();
        for (int i = 0; i < 40 && feedTexts.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            collectTexts(feed, feedTexts);
        }
        assertTrue(feedTexts.toString(), feedTexts.contains("Linen shirt"));
        assertTrue(feedTexts.toString(), feedTexts.contains("Wool scarf"));
        assertTrue(feedTexts.toString(), feedTexts.contains("89"));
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
