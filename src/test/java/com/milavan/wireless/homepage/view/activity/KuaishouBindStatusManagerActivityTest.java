package com.milavan.wireless.homepage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.components.init.Initscheduler.initjob.RouterInitJob;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Kuaishou binding page (RouterUrlConstants.KWAI_BIND_URL, guoguo://go/kwai_bind, the address
 * its dynamic page config names): the manifest resolves it to KuaishouBindStatusManagerActivity,
 * whose CubeX page gets the "relation_kuaishou_detail" card with the account's bind state and the
 * referring page.
 */
@RunWith(RobolectricTestRunner.class)
public class KuaishouBindStatusManagerActivityTest {

    @Test
    public void showsTheBindCardOfAnUnboundAccount() throws InterruptedException {
        StartedImageLoader.start();
        new RouterInitJob().execute("");
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("sceneName", "pegasus_2067312");
        extras.putString("refer", "package_list");
        Router.from(app).withExtras(extras).toUri("guoguo://go/kwai_bind?sceneName=pegasus_2067312");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(KuaishouBindStatusManagerActivity.class.getName(), intent.getComponent().getClassName());

        KuaishouBindStatusManagerActivity page = Robolectric.buildActivity(KuaishouBindStatusManagerActivity.class, intent).setup().get();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof DefaultCubeXFragment);
        assertEquals("pegasus_2067312", shown.getArguments().getString("sceneName"));
        JSONArray cards = JSON.parseArray(shown.getArguments().getString("data"));
        assertEquals(1, cards.size());
        JSONObject card = cards.getJSONObject(0);
        assertEquals("relation_kuaishou_detail", card.getString("type"));
        assertEquals("false", card.getJSONObject("bizData").getString("is_bind"));
        assertEquals("2", card.getJSONObject("bizData").getJSONObject("exposeParams").getString("isBind"));
        assertEquals("package_list", card.getJSONObject("bizData").getJSONObject("exposeParams").getString("refer"));
    }
}
