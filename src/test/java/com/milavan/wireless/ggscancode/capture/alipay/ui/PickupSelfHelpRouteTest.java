package com.milavan.wireless.ggscancode.capture.alipay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.ggscancode.capture.entity.PickupDIYData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scanner's self pick-up button opens guoguo://go/pickup_diy_scan with the pick-up input;
 * the self-help page reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupSelfHelpRouteTest {

    @Test
    public void selfPickupRouteOpensTheSelfHelpPageWithTheInput() {
        StartedImageLoader.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PickupDIYData input = new PickupDIYData();
        input.source = 3;
        Bundle bundle = new Bundle();
        bundle.putString("input", JSON.toJSONString(input));
        Router.from(from).withExtras(bundle).toUri("guoguo://go/pickup_diy_scan");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PickupSelfHelpActivity.class.getName(), started.getComponent().getClassName());

        PickupSelfHelpActivity page = Robolectric.buildActivity(PickupSelfHelpActivity.class, started).create().get();
        assertFalse(page.isFinishing());
        assertEquals(3, page.diyData.source);
    }
}
