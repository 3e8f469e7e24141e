/*
 * Handles component actions: on "preload" it asks the shared ViewInflatePreLoader to inflate
 * layouts ahead of time. When the ad SDK is enabled and the splash is not skipped, it queues the
 * full-screen splash layout; otherwise it queues the two navigation bar icon layouts. Any other
 * action name does nothing.
 */
package com.milavan.wireless.homepage.view.register;

import com.alimm.xadsdk.business.common.model.AdInfo;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.wireless.R;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.homepage.view.util.AdsUtil;
import com.milavan.wireless.homepage.view.util.MmSplashUtil;
import com.milavan.wireless.utils.MmAdSdkUtil;

public class ViewInflatePreLoadComponent implements IComponent {
    @Override
    public boolean onAction(ComponentAction action) {
        if ("preload".equals(action.getActionName())) {
            // The null AdInfo means the skip check runs with no specific ad and gets only the
            // cold-switch flag.
            if (MmAdSdkUtil.isMmSdkEnable() &&
                    !MmSplashUtil.shouldSkipSplash(AdsUtil.isColdSwitchOn(), (AdInfo)null)) {
                // 有全屏广告，预加载相关view
                ViewInflatePreLoader.getInstance().preload(R.layout.homepage_full_screen_splash_view, 1);
            } else {
                // 预加载底部导航栏
                ViewInflatePreLoader.getInstance().preload(R.layout.libs_home_page_navigation_bar_icon, 1);
                ViewInflatePreLoader.getInstance().preload(R.layout.libs_navigation_bar_icon, 5);
            }
        }
        // Returns false for every action, including preload.
        return false;
    }

    @Override
    public String getName() {
        return "ViewInflatePreLoadComponent";
    }
}
