/*
 * Plain public-field holder for one package's logistics view. It carries mailNo, orderCode and the
 * cp code and name, status text and codes, and logo and picture URLs. It also holds a
 * PackageInfoDTO list with an index, a from value, and flags for company selection and the two
 * restricted modes.
 */
package com.milavan.wireless.weex.model;

import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;

import java.util.ArrayList;

public class LogisticModel {
    public boolean isTBPackage;
    public String status;
    public String scene;
    public String mailNo;
    public String orderCode;
    public String cpCode;
    public String cpName;
    public String logisticStatus;
    public String logisticStatusCode;
    public String partnerLogoUrl;
    public String packageSource;
    public String pkgSourceLogoUrl;
    public ArrayList<PackageInfoDTO> packageListArray;
    public int from;
    public int packageListIndex;
    public String itemPicUrl;
    public boolean canSelectOtherCompany;

    // 是否为仅查询
    public boolean isSearchOnlyMode;
    // 是否为仅扫码
    public boolean isScanCodeOnlyMode;
}
