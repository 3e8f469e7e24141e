package com.milavan.commonlibrary.navigation;

import static org.junit.Assert.assertTrue;

import com.milavan.wireless.StartedApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every tab activity that Navigation's tabs name, the home page's first, gets the bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationBarActivityWrapperTest {

    @After
    public void stop() {
        StartedApp.stop();
    }

    @Test
    public void eachTabActivityGetsTheBar() {
        StartedApp.start();
        for (NavigationTab tab : Navigation.getNavigatonTabs()) {
            assertTrue(tab.getActivityClassName(), NavigationBarActivityWrapper.isNaviActivity(tab.getActivityClassName()));
        }
    }
}
