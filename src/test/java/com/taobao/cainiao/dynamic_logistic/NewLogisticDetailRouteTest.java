package com.taobao.cainiao.dynamic_logistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.StartedRouter;
import com.taobao.cainiao.dynamic_logistic.ui.main.NewLogisticDetailFragment;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * guoguo://go/logistic with a ui test version other than 1: the router sends it to the new
 * parcel detail page, which hosts its detail fragment with the mail number it parsed and drops
 * the one-shot parameters from its intent.
 */
@RunWith(RobolectricTestRunner.class)
public class NewLogisticDetailRouteTest {

    private static final String MAIL_NO = "YT7412276684";

    @Test
    public void newDetailHostsItsFragmentWithTheMailNumber() {
        // The app's router with its redirects, as the start sets it up.
        StartedRouter.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.from(from).toUri("guoguo://go/logistic?mailNo=" + MAIL_NO + "&uiTestVersion=2&querySpm=a1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NewLogisticDetailActivity.class.getName(), started.getComponent().getClassName());

        NewLogisticDetailActivity page = Robolectric.buildActivity(NewLogisticDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = page.getCurrentShowFragment();
        assertTrue(shown instanceof NewLogisticDetailFragment);
        LogisticDetailEntryParam param = shown.getArguments().getParcelable("entryParam");
        assertEquals(MAIL_NO, param.mailNo);
        assertNull(page.getIntent().getData().getQueryParameter("querySpm"));
    }
}
