package com.taobao.cainiao.dynamic_logistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedRouter;
import com.taobao.cainiao.dynamic_logistic.ui.main.NewLogisticDetailFragment;
import com.taobao.cainiao.dynamic_logistic.ui.main.NewLogisticDetailFragmentPresenter;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRedPacketView;
import com.taobao.cainiao.logistic.ui.view.amap.LogisticDetailTemplateMapViewModule;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The new parcel detail page once its script hands over a page whose background holds the map
 * group: the map stub inflates the map module and shows it; a feeds ad then inflates the red
 * packet stub, which shows the ad's title.
 */
@RunWith(RobolectricTestRunner.class)
public class NewLogisticDetailMapTest {

    private static JSONObject group(String tag) {
        JSONObject g = new JSONObject();
        g.put("tag", tag);
        g.put("group", new JSONArray());
        return g;
    }

    private static String wrapped(String data) {
        JSONObject r = new JSONObject();
        r.put("success", true);
        r.put("data", data);
        return r.toJSONString();
    }

    @Test
    public void mapGroupShowsTheMapAndAFeedsAdTheRedPacket() throws Exception {
        StartedRouter.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.from(from).toUri("guoguo://go/logistic?mailNo=YT7412276684&uiTestVersion=2");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        NewLogisticDetailActivity page = Robolectric.buildActivity(NewLogisticDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = page.getCurrentShowFragment();
        assertTrue(String.valueOf(shown), shown instanceof NewLogisticDetailFragment);
        NewLogisticDetailFragment fragment = (NewLogisticDetailFragment) shown;
        Field f = NewLogisticDetailFragment.class.getDeclaredField("mPresenter");
        f.setAccessible(true);
        NewLogisticDetailFragmentPresenter presenter = (NewLogisticDetailFragmentPresenter) f.get(fragment);

        JSONObject former = new JSONObject();
        former.put("mailNo", "YT7412276684");
        JSONObject global = new JSONObject();
        global.put("formerModel", former);
        JSONObject ui = new JSONObject();
        ui.put("body", new JSONArray(Collections.<Object>singletonList(group("GUOGUO_LD_GROUP_STATUS"))));
        ui.put("background", new JSONArray(Collections.<Object>singletonList(group("GUOGUO_LD_GROUP_MAP"))));
        JSONObject pageData = new JSONObject();
        pageData.put("globalData", global);
        pageData.put("uiProtocolData", ui);
        JSONObject protocol = new JSONObject();
        protocol.put("pageProtocolData", pageData);
        // The page script's data event, as its bundle fires it.
        presenter.getJsManager().logisticsNewDataUpdate(wrapped(wrapped(protocol.toJSONString())));
        shadowOf(Looper.getMainLooper()).idle();

        View map = fragment.getView().findViewById(R.id.map_view);
        assertTrue(String.valueOf(map), map instanceof LogisticDetailTemplateMapViewModule);
        assertEquals(View.VISIBLE, map.getVisibility());

        LdAdsInfoBean ad = new LdAdsInfoBean();
        ad.title = "red packet";
        ad.logoUrl = "file:///android_asset/red.png";
        fragment.updateAdsInfo(Collections.singletonList(ad));
        View redPacket = fragment.getView().findViewById(R.id.logistic_detail_redpacket_view);
        assertTrue(String.valueOf(redPacket), redPacket instanceof LogisticDetailRedPacketView);
        assertEquals(View.VISIBLE, redPacket.getVisibility());
        TextView title = redPacket.findViewById(R.id.redpacket_textview);
        assertNotNull(title);
        assertEquals("red packet", title.getText().toString());
    }
}
