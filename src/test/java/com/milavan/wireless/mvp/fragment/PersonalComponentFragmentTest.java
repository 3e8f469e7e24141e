package com.milavan.wireless.mvp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home page's "me" tab asks the registered "PersonalComponent" for its fragment
 * ("GetPersonalFragment" with the tab's scene): with the new-page switch at its default the
 * answer is the V2 personal centre on its own scene, which the tab then hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalComponentFragmentTest {

    @Test
    public void personalTabGetsTheNewPersonalCentreOnItsScene() {
        StartedImageLoader.start();
        ComponentAction action = ComponentAction.Companion.obtainBuilder("PersonalComponent")
                .setActionName("GetPersonalFragment").addParam("sceneName", "chimera_184989").build();
        assertNotNull(action);
        Fragment page = (Fragment) action.doAction().getDataItemWithNoKey();

        assertTrue(String.valueOf(page), page instanceof NewPersonalCenterFragmentV2);
        assertEquals("pegasus_2412503", page.getArguments().getString("sceneName"));
        assertEquals(1, SharedPreUtils.getInstance().getIntStorage("ut_kuai_is_new", -1));

        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isResumed());
        assertNotNull(page.getView());
    }
}
