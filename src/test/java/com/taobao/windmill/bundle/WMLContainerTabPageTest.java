package com.taobao.windmill.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.milavan.wireless.StartedImageLoader;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.router.fragment.WMLTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A cached mini app whose config has a tab bar opens its start page inside the tab page
 * (WMLTabFragment, which the router hosts for a path among the tabs): the tab of the start path is
 * the one shown.
 */
@RunWith(RobolectricTestRunner.class)
public class WMLContainerTabPageTest {

    @Test
    public void startPathAmongTheTabsOpensItsTab() throws Exception {
        // The tab bar shows its icons through the app's image loader, which the start sets up.
        StartedImageLoader.start();
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "windmill/3000000005/t1");
        assertTrue(dir.mkdirs());
        write(new File(dir, "app.info.json"), "{\"appId\":\"3000000005\",\"appName\":\"Tabs Demo\"}");
        write(new File(dir, "app.config.json"), "{\"appType\":\"webview\",\"window\":{\"defaultTitle\":\"Parcels\"},"
                + "\"pages\":[{\"pageName\":\"pages/index\",\"pageUrl\":\"pages/index.html\"},"
                + "{\"pageName\":\"pages/mine\",\"pageUrl\":\"pages/mine.html\"}],"
                + "\"tabBar\":{\"textColor\":\"#666666\",\"selectedColor\":\"#ff6600\",\"backgroundColor\":\"#ffffff\","
                + "\"items\":[{\"name\":\"Home\",\"pagePath\":\"pages/index\"},{\"name\":\"Mine\",\"pagePath\":\"pages/mine\"}]}}");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.example/app?appCode=3000000005"
                + "&runMode=online_plus&zCacheKey=t1&page=pages/mine"));
        WMLActivity activity = Robolectric.buildActivity(WMLActivity.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 20000;
        while (activity.isValid() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        Fragment current = activity.getRouter().getCurrentFragment();
        assertTrue(current instanceof WMLTabFragment);
        WMLBaseFragment shown = null;
        for (Fragment child : current.getChildFragmentManager().getFragments()) {
            if (child instanceof WMLBaseFragment && !child.isHidden()) {
                shown = (WMLBaseFragment) child;
            }
        }
        assertEquals("pages/mine", shown.getPageModel().getPageName());
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
