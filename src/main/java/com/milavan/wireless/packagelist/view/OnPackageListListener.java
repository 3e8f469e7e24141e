package com.milavan.wireless.packagelist.view;

import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import java.util.List;

/**
 * Implemented by PackageDataExpandDialog.
 */
public interface OnPackageListListener {
    void show();
    void dismiss();
    void onPackageListChange(List<PackageNativeDataItem> list);
}
