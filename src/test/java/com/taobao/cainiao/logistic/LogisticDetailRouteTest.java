package com.taobao.cainiao.logistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.milavan.commonlibrary.router.Router;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * guoguo://go/logistic, the parcel detail route that the package list, the lookup, the push
 * handlers and the station pages open with a mail number: the router sends it to the detail page
 * with the mail number for the page to read.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticDetailRouteTest {

    private static final String MAIL_NO = "YT7412276683";

    private static Intent open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.from(from).toUri(url);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(url, started);
        return started;
    }

    @Test
    public void detailRouteOpensTheDetailPageWithTheMailNumber() {
        Intent detail = open("guoguo://go/logistic?mailNo=" + MAIL_NO + "&uiTestVersion=1");
        assertEquals(LogisticDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(MAIL_NO, detail.getData().getQueryParameter("mailNo"));
    }
}
