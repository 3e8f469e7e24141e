/*
 * Request object for the queryImportPackageInfo Mtop call that carries no request data, only its
 * public API name, version and two flags. Each is preset to a fixed value that callers may
 * overwrite per instance, since the fields are public and not final.
 */
package com.milavan.wireless.mtop.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询导入包裹信息
 * Mtop:mtop.cnwireless.PackageService.queryImportPackageInfo
 *
 * @version 1.1
 */
public class MtopCnwirelessPackageServiceQueryImportPackageInfoRequest implements IMTOPDataObject {
    public transient static volatile IpChange $ipChange;

    /**
     * default : mtop.cnwireless.PackageService.queryImportPackageInfo
     */
    public String API_NAME = "mtop.cnwireless.PackageService.queryImportPackageInfo";
    /**
     * default : 1.1
     */
    public String VERSION = "1.1";
    /**
     * default : false
     */
    public boolean NEED_ECODE = false;
    /**
     * default : true
     */
    public boolean NEED_SESSION = true;
}
