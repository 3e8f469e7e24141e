package com.milavan.wireless.pickup.view.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.component.ComponentAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home page's pick-up tab asks the registered "PickUpComponent" for its page
 * ("GetPickUpFragment", with the new-page switch at its default): the answer is the new pick-up
 * page, which the tab then hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class PickUpTabFragmentTest {

    @Test
    public void pickUpTabGetsTheNewPickUpPage() {
        StartedImageLoader.start();
        ComponentAction action = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                .setActionName("GetPickUpFragment").build();
        assertNotNull(action);
        Fragment page = (Fragment) action.doAction().getDataItemWithNoKey();
        assertTrue(String.valueOf(page), page instanceof NewPickUpFragment);

        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isResumed());
        assertNotNull(page.getView());
    }
}
