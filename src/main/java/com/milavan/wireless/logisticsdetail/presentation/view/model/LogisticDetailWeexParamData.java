/*
 * Serializable parameter bundle for a logistics detail page, grouping mail and order codes, mode
 * flags, activity fields and nested package data.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.model;

import com.milavan.wireless.mtop.response.data.PackageBoxInfo;

import java.io.Serializable;

public class LogisticDetailWeexParamData implements Serializable{
    public int from;

    public String logisticsTime;

    public PackageBoxInfo boxData;

    public String mailNo;

    public String orderCode;

    public String cpCode;

    public boolean isAddToPackage;

    public boolean isScanCodeOnlyMode;

    public boolean isSearchOnlyMode;

    public String actLogoIn;

    public String actStatus;

    public String actLink;

    /**
     * Serialized with its holder, which requires LogisticDetailRNExtraParamData to be
     * Serializable, as it is.
     */
    public LogisticDetailRNExtraParamData packageJson;

    public long packageId;

    public boolean showSaveToPackageListView;

    public String lpcCoreData;

    public boolean saveToHistory;
}
