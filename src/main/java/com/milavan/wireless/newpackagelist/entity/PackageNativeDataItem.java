package com.milavan.wireless.newpackagelist.entity;

import com.milavan.wireless.packagelist.entity.PackageFatigueData;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageNativeDataItem implements Serializable, IMTOPDataObject {

    public String packageMark;

    public String type;

    /**
     * Payload kept as a raw string, not a parsed model.
     */
    public String packageData;

    public String anchorId;

    public String groupId;

    public String tempId;

    public boolean isGroupHeader;

    public boolean needRefreshAnimation;

    public boolean isChange;

    public String bizzType;

    public String exposureKey;

    public PackageFatigueData fatigueData;

    public boolean isSnapShotData;

    /** Set by the server on a row that the package list snapshot must not keep. */
    public boolean noCache;

    public String tempIdV2;

    /**
     * What changed on this row ("vip", "slowWillPay"): the home page pops its overlay on it.
     */
    public String changeType;
}
