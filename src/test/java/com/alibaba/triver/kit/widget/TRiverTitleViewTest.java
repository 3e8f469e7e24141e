package com.alibaba.triver.kit.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.impl.PageLoadProxyImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The mini-app title bar shown and hidden with the animations a page asks for
 * (showTitleBar / hideTitleBar of its title bar).
 */
@RunWith(RobolectricTestRunner.class)
public class TRiverTitleViewTest {

    private TRiverTitleView bar;

    @Before
    public void showTheBar() {
        RVProxy.set(IPageLoadProxy.class, new PageLoadProxyImpl());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new TRiverTitleView(page);
        page.setContentView(bar);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void dropTheProxy() {
        RVProxy.set(IPageLoadProxy.class, null);
    }

    @Test
    public void aFadeInDuringTheFadeOutLeavesTheBarShown() {
        bar.animateHide(NavigatorBarAnimType.ALPHA);
        runTheFirst100ms();
        bar.animateShow(NavigatorBarAnimType.ALPHA);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1f, bar.getAlpha(), 0.001f);
    }

    @Test
    public void aSlideInDuringTheSlideOutLeavesTheBarShown() {
        bar.animateHide(NavigatorBarAnimType.TRANS);
        runTheFirst100ms();
        bar.animateShow(NavigatorBarAnimType.TRANS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    /** Runs the frames of the first 100 ms of the bar's 500 ms animation. */
    private void runTheFirst100ms() {
        long end = SystemClock.uptimeMillis() + 100;
        for (int i = 0; i < 50 && SystemClock.uptimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
