/*
 * Same shape as the package refresh payload but with TaskNativeDataItem rows; Serializable only.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;
import java.util.List;

public class RefreshTaskInfoModel implements Serializable {

    public boolean showsPullToRefresh;

    public List<TaskNativeDataItem> packageDataItemArray;
}
