package com.milavan.wireless.packagelist.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The filter of a main anchor: the options its dropdown lists.
 */
public class PackageMainAnchorFilterItem implements Serializable {
    public List<PackageMainAnchorFilterOptionItem> filterOptionItemArray;
}
