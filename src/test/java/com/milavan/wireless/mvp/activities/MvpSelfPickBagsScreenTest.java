package com.milavan.wireless.mvp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.mvp.activities.fragments.SelfPickBagsContainerFragmemt;
import com.milavan.wireless.mvp.activities.fragments.SignedSelfPickBagsFragmemt;
import com.milavan.wireless.mvp.activities.fragments.UnsignedSelfPickBagsFragmemt;
import com.milavan.wireless.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The self-pick bags page that a station pickup message's notification opens by its explicit
 * intent: it opens on the waiting-bags list, counts the waiting bags as seen, and its title tab
 * switches to the signed-for list.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpSelfPickBagsScreenTest {

    @Test
    public void selfPickBagsPageShowsWaitingListAndSwitchesTabs() {
        StartedImageLoader.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreUtils.getInstance(app).increaseUnreadSelfPickBagsNumber();
        assertEquals(1, SharedPreUtils.getInstance(app).getUnreadSelfPickBagsNumber());

        // The intent the station message handler puts in its notification.
        Intent intent = new Intent(app, SelfPickBagsActivity.class);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        SelfPickBagsActivity page = Robolectric.buildActivity(SelfPickBagsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        Fragment unsigned = null;
        Fragment signed = null;
        Fragment container = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof UnsignedSelfPickBagsFragmemt) unsigned = f;
            if (f instanceof SignedSelfPickBagsFragmemt) signed = f;
            if (f instanceof SelfPickBagsContainerFragmemt) container = f;
        }
        assertNotNull(unsigned);
        assertNotNull(signed);
        assertFalse(unsigned.isHidden());
        assertTrue(signed.isHidden());
        assertEquals(0, SharedPreUtils.getInstance(app).getUnreadSelfPickBagsNumber());

        // The tabs sit in the list's title bar.
        View titleBar = container.getView().findViewById(R.id.self_pick_bags_activity_titleBarView);
        titleBar.findViewById(R.id.self_pick_bags_title_signed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unsigned.isHidden());
        assertFalse(signed.isHidden());
    }
}
