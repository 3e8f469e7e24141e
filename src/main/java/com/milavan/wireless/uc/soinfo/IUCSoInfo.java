/*
 * Defines how to look up one SoInfo by type code (0, 1, 2 or 4), or all of them at once.
 */
package com.milavan.wireless.uc.soinfo;

import java.util.Set;

public interface IUCSoInfo {
    int SO_TYPE_0 = 0;
    int SO_TYPE_1 = 1;
    int SO_TYPE_2 = 2;
    int SO_TYPE_4 = 4;

    /**
     * 获取某个具体的SoInfo
     */
    public SoInfo getSoInfo(int soType);

    /**
     * 获取所有的SoInfo
     */
    public Set<SoInfo> getSoInfoList();
}
