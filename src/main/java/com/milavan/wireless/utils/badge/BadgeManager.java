/*
 * Keeps red-dot badge state in SharedPreUtils, keyed by the badge type, and posts a BadgeEvent on
 * the default EventBus whenever a badge is added or cleared so listeners can refresh.
 */
package com.milavan.wireless.utils.badge;

import android.text.TextUtils;

import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

/**
 * <br/>1 badge 相关的外部入口
 */
public class BadgeManager {

    private static BadgeManager instance;
    private SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance();

    /**
     * <br/>1 获取单例对象
     */
    public static final synchronized BadgeManager getInstance() {
        if (instance == null) {
            return instance = new BadgeManager();
        }
        return instance;
    }

    private BadgeManager() {

    }

    /**
     * <br/>1 添加指定类型的小红点
     */
    public void addBadge(String type) {
        // Empty or null types are ignored: no key is written and no event is posted.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        sharedPreUtils.saveStorage(type, "true");
        BadgeEvent badgeEvent = new BadgeEvent(type, true);
        EventBus.getDefault().post(badgeEvent);
    }

    /**
     * <br/>1 判断指定的type是否显示小红点
     */
    public boolean isShowBadge(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        String isShow = sharedPreUtils.getStringStorage(type);
        // Only the exact stored string "true" shows a badge; a missing or any other value gives
        // false.
        if (!TextUtils.isEmpty(isShow) && "true".equals(isShow)) {
            return true;
        }
        return false;
    }

    /**
     * <br/>1 清除指定类型的小红点
     */
    public void clearBadge(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Removing the key rather than storing another value makes isShowBadge return false for
        // this type.
        sharedPreUtils.removeStorage(type);
        BadgeEvent badgeEvent = new BadgeEvent(type, false);
        EventBus.getDefault().post(badgeEvent);
    }

}
