/*
 * Serializable event holding a list of package data items plus a flag for whether pull-to-refresh
 * is shown.
 */
package com.milavan.wireless.newpackagelist.event;

import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;

import java.io.Serializable;
import java.util.List;

public class NewRefreshPackageListEvent implements Serializable {
    public boolean showsPullToRefresh;
    public List<PackageNativeDataItem> packageDataItemArray;
}
