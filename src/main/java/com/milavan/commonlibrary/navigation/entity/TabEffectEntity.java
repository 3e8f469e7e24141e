package com.milavan.commonlibrary.navigation.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 运营位tab item的实体
 */
@Keep
public class TabEffectEntity implements Serializable {

    /**
     * key and tabType together decide whether an effect was already shown for the current user.
     */
    public String key;

    /**
     * 可点击的tab位
     */
    public String tabName;

    /**
     * 特效的类型
     */
    public String tabType;

    /**
     * 特效文件的链接
     * img: tab的图片
     * gif: gif的链接
     */
    public String gifLinkUrl;

    /**
     * 泡泡里的内容
     */
    public String bubbleText;

    /**
     * Red dot state and tab key copied from the tab when the effect is set, for tracking.
     */
    public String reddotShowStatus;
    public String reddotBadge;
    public String tabkey;

    /**
     * Used only for logging.
     */
    @Override
    public String toString() {
        return "key=" + key + " tabName=" + tabName + " tabType=" + tabType + " gifLinkUrl=" + gifLinkUrl + " bubbleText=" + bubbleText;
    }
}
