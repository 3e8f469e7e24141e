/*
 * Describes one package-list remote call as a plain mutable data object: the API name and version,
 * two request flags, and the query parameters QueryPackageListAPI fills in before sending.
 */
package com.milavan.wireless.packagelist.data.api.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询包裹列表请求
 */
public class MtopCnwirelessPackageServiceQueryPackageListRequest implements IMTOPDataObject {
    /**
     * Defaults name the remote method and its version; setters can replace them per instance.
     */
    private String API_NAME = "mtop.cnwireless.PackageService.queryPackageList";
    private String VERSION = "1.1";
    /**
     * Both flags start true for every new request.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    // API 请求参数
    private String pkgSource = null;
    /**
     * Left null unless setStatus is called, which QueryPackageListAPI's cookies overload does not
     * do.
     */
    private String status = null;
    /**
     * Stored as long; the int page values from QueryPackageListAPI widen, so page 2 with size 20
     * is kept as 2L and 20L.
     */
    private long pageSize = 0;
    private long currentPage = 0;
    /**
     * In QueryPackageListAPI only the cookies overload sets this; otherwise it stays null.
     */
    private String cookies = null;


    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getPkgSource() {
        return pkgSource;
    }

    public void setPkgSource(String pkgSource) {
        this.pkgSource = pkgSource;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getPageSize() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public long getCurrentPage() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return currentPage;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public String getCookies() {
        return cookies;
    }

    public void setCookies(String cookies) {
        this.cookies = cookies;
    }
}
