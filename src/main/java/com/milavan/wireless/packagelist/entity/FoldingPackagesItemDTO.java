package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageInfoDTO;

import java.util.HashMap;
import java.util.List;

/**
 * A folded group of the package list: the parcels it holds, its count text, the button mark its
 * tap sends, what its display reports, and its background and margin style.
 */
public class FoldingPackagesItemDTO extends BasePackageModel {
    public List<PackageInfoDTO> items;
    public String countText;
    public String buttonMark;
    public HashMap<String, String> utArgs;
    public String backgroundStrokeColor;
    public int backgroundStyle;
    public String shadowType;
    public boolean newStyle;
    public boolean smallMarginTop;
}
