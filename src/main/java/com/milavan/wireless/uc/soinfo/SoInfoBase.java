/*
 * Holds four SoInfo slots that subclasses fill in, and serves them either by type code or as a set
 * that is built on first use.
 */
package com.milavan.wireless.uc.soinfo;

import java.util.HashSet;
import java.util.Set;

public abstract class SoInfoBase implements IUCSoInfo {
    public SoInfo typeOneSoInfo;
    public SoInfo typeTwoSoInfo;
    public SoInfo baseSoInfo;
    public SoInfo typeFourSoInfo;
    public Set<SoInfo> soInfoSet = new HashSet<>();

    @Override
    public SoInfo getSoInfo(int soType) {
        // Codes map to slots as follows: 0 to baseSoInfo, 1 to typeOneSoInfo, 2 to typeTwoSoInfo
        // and 4 to typeFourSoInfo. Any other code, such as 3, throws.
        if (soType == SO_TYPE_0) {
            return baseSoInfo;
        } else if (soType == SO_TYPE_2) {
            return typeTwoSoInfo;
        } else if (soType == SO_TYPE_1) {
            return typeOneSoInfo;
        } else if (soType == SO_TYPE_4) {
            return typeFourSoInfo;
        } else {
            throw new IllegalArgumentException("请传正确的soType,type=" + soType);
        }
    }

    @Override
    public synchronized Set<SoInfo> getSoInfoList() {
        // The set is filled only while it is empty, so slots reassigned later are not picked up. A
        // null slot adds a single null entry, and the same object in two slots is stored once.
        if (soInfoSet.isEmpty()) {
            soInfoSet.add(baseSoInfo);
            soInfoSet.add(typeTwoSoInfo);
            soInfoSet.add(typeOneSoInfo);
            soInfoSet.add(typeFourSoInfo);
        }
        return soInfoSet;
    }
}
