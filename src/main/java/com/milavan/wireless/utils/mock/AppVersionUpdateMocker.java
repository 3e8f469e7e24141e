/*
 * Posts a version update event carrying fixed test version info on the default EventBus, so
 * update-handling subscribers can be exercised without a real update check.
 */
package com.milavan.wireless.utils.mock;

import de.greenrobot.event.EventBus;

import unnamed.VersionInfo;
import unnamed.VersionUpdateEvent;

/**
 * 该类用于Mock更新时候的接口 对于更新回来的数据Case应该是全覆盖
 */
public class AppVersionUpdateMocker {

    public static void mockUpdate() {
        VersionInfo versionInfo = new VersionInfo("测试发布",false,"219200","1.0.1","http://downloads.example/oss/mupp-test/871/6031/5495/fb6fd2a8866c0e5a7e5f57702aee5d27/219200@app_android_0.1.0.apk","11714203");
        VersionUpdateEvent event = new VersionUpdateEvent(true);
        event.setUpdateInfo(versionInfo);
        EventBus.getDefault().post(event);
    }
}
