package com.milavan.wirless.cn_new_detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.components.init.Initscheduler.initjob.RouterInitJob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import unnamed.DataUpdateEvent;

/**
 * The goods detail screen (CNNewDetailActivity) waits behind its cover for the page's data: when
 * the data arrives (DataUpdateEvent) the cover goes; when the page has none, the user is told and
 * sent on to the goods link in "adParams" with the other launch extras, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CNNewDetailActivityTest {

    private static final String CLICK_URL = "guoguo://go/ads_page?itemId=6523";

    private CNNewDetailActivity screen;

    @Before
    public void setUp() {
        StartedImageLoader.start();
        new RouterInitJob().execute("");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, CNNewDetailActivity.class.getName());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(resolved);
        intent.putExtra(CNNewDetailActivity.KEY_GOODS_EXTRA_ITEM_ID_NAME, "6523");
        intent.putExtra(CNNewDetailActivity.KEY_GOODS_EXTRA_NAME, "{\"clickUrl\":\"" + CLICK_URL + "\"}");
        screen = Robolectric.buildActivity(CNNewDetailActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void pageDataTakesTheCoverAway() {
        JSONArray data = new JSONArray();
        data.add(new JSONObject().fluentPut("itemId", "6523").fluentPut("title", "Parcel box"));
        EventBus.getDefault().post(new DataUpdateEvent(data));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, screen.findViewById(R.id.loading_view).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pageWithoutDataSendsTheUserToTheGoodsLink() {
        EventBus.getDefault().post(new DataUpdateEvent(new JSONArray()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("系统开小差了，您可进入商品详情页进行购买", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getDataString(), next.getDataString().startsWith(CLICK_URL));
        assertEquals("6523", next.getStringExtra(CNNewDetailActivity.KEY_GOODS_EXTRA_ITEM_ID_NAME));
        assertFalse(next.hasExtra(CNNewDetailActivity.KEY_GOODS_EXTRA_NAME));
        assertTrue(screen.isFinishing());
    }
}
