/*
 * getInstance lazily creates one shared holder on its first call and returns that same object
 * afterwards; it is synchronized so simultaneous first calls cannot build two. Both pinned flags
 * start false and are plain public fields with no accessors.
 */
package com.milavan.wireless.packagelist.view.adapter.anchor;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 单例, 保存 anchor 状态标记
 */
public class AnchorStateHolder {
    public transient static volatile IpChange $ipChange;
    public boolean isParentTabPinned = false;
    public boolean isSonTabPinned = false;

    private static AnchorStateHolder instance;

    public static synchronized AnchorStateHolder getInstance() {

        IpChange ipChange = $ipChange;

        if ( ipChange != null && ipChange instanceof IpChange ){
            return (AnchorStateHolder) ipChange.ipc$dispatch("b315870e", new Object[0]);
        }

        if (instance == null) instance = new AnchorStateHolder();
        return instance;
    }
}
