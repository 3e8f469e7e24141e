package com.milavan.commonlibrary.navigation;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.milavan.wireless.StartedImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The loading overlay shows from creation, and dismissing it hides it, also before any showDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationLoadingViewTest {

    @Test
    public void dismissHidesTheOverlayShownFromCreation() {
        StartedImageLoader.start();
        NavigationLoadingView loading = new NavigationLoadingView(RuntimeEnvironment.getApplication());
        assertEquals(View.VISIBLE, loading.getVisibility());

        loading.dismissDialog();

        assertEquals(View.GONE, loading.getVisibility());
    }
}
