/*
 * Refresh payload: a pull-to-refresh flag and a list of PackageNativeDataItem rows; it implements
 * Serializable but not IMTOPDataObject.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;
import java.util.List;

public class RefreshPackageListModel  implements Serializable {
    public boolean showsPullToRefresh;
    public List<PackageNativeDataItem> packageDataItemArray;

    public boolean isV900;
}
