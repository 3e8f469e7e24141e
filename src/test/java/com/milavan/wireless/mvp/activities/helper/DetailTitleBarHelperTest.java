package com.milavan.wireless.mvp.activities.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A goods page in the web container (its address is on the feed detail list, so the container
 * shows the goods bar): when the page finishes, the bar shows the expand-red-packet title or the
 * guide-ad subsidy header from the extras the page was opened with.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTitleBarHelperTest {

    private View openFeedDetailPage(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        StartedImageLoader.start();
        GuoGuoNewWebViewActivity activity = Robolectric.buildActivity(GuoGuoNewWebViewActivity.class,
                intent.setClass(app, GuoGuoNewWebViewActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaseUCWebViewFragment page = (BaseUCWebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.base_webview_activity);
        WebView core = (WebView) page.mWVUCWebView.getCoreView();
        shadowOf(core).getWebViewClient().onPageFinished(core, page.mWVUCWebView.getCurrentUrl());
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.goods_detail_titleBarView);
    }

    @Test
    public void cpcPageShowsTheExpandRedPacketTitle() {
        View bar = openFeedDetailPage(new Intent().putExtra("url", "https://detail.m.tmall.com/item.htm?id=7")
                .putExtra("priceType", "cpc").putExtra("cnExpandRedPacket", "{\"title\":\"Expand for 5 yuan\"}"));
        TextView title = (TextView) bar.findViewById(R.id.tv_expand_rp_content);
        assertEquals("Expand for 5 yuan", title.getText().toString());
        assertEquals(View.VISIBLE, ((View) title.getParent()).getVisibility());
    }

    @Test
    public void guideAdsPageShowsTheSubsidyTexts() {
        View bar = openFeedDetailPage(new Intent().putExtra("url", "https://detail.m.tmall.com/item.htm?id=7&from=guideAdsFlowItemDetailHeaderInfo")
                .putExtra("input", "{\"guideAdsFlowItemDetailHeaderInfo\":{\"subsidy\":{\"prefix\":\"Subsidy\",\"content\":\"3.50\",\"desc\":\"for this order\"}}}"));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.layout_guide_ad_subsidy).getVisibility());
        assertEquals("Subsidy", ((TextView) bar.findViewById(R.id.text_subsidy_desc)).getText().toString());
        assertEquals("3.50", ((TextView) bar.findViewById(R.id.text_subsidy_amount)).getText().toString());
        assertEquals("for this order", ((TextView) bar.findViewById(R.id.text_subsidy_purpose)).getText().toString());
    }
}
