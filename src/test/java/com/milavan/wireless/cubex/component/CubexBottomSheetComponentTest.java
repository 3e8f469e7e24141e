package com.milavan.wireless.cubex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.milavan.wireless.StartedImageLoader;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.cubex.mvvm.view.CubeXBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Another module opens the card bottom sheet through the component the app registers
 * ("CubexBottomSheetComponent", action "show", with a scene and its data over an activity): the
 * sheet opens over that activity with the scene and data it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class CubexBottomSheetComponentTest {

    @Test
    public void showOpensTheSheetWithTheSceneAndData() throws InterruptedException {
        StartedImageLoader.start();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String data = "[{\"bizData\":{\"title\":\"Pick-up coupon\"}}]";

        ComponentAction show = ComponentAction.Companion.obtainBuilder("CubexBottomSheetComponent").setActionName("show")
                .setContext(page).addParam("sceneName", "pegasus_2059112").addParam("data", data).build();
        assertNotNull(show);
        show.doAction();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        Fragment sheet = page.getSupportFragmentManager().findFragmentByTag("CubeXBottomSheet");
        assertTrue(String.valueOf(sheet), sheet instanceof CubeXBottomSheet);
        assertTrue(((CubeXBottomSheet) sheet).getDialog().isShowing());
        assertEquals("pegasus_2059112", sheet.getArguments().getString("sceneName"));
        assertEquals(data, sheet.getArguments().getString("data"));
    }
}
