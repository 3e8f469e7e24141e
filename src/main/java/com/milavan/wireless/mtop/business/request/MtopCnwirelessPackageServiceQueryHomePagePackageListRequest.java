/*
 * Holds the paging parameters of a remote call that queries the home page package list: a page
 * size and a current page number. It is preset to require both a session and ECODE authentication.
 * The API name, version 1.0 and both flags are mutable, just like the two paging fields.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop请求参数类-MtopCnwirelessPackageServiceQueryHomePagePackageListRequest
 * API_NAME=mtop.cnwireless.PackageService.queryHomePagePackageList<br>
 * VERSION=1.0<br>
 */
public class MtopCnwirelessPackageServiceQueryHomePagePackageListRequest implements IMTOPDataObject {
    /**
     * API方法名
     */
    private String API_NAME = "mtop.cnwireless.PackageService.queryHomePagePackageList";
    /**
     * API方法版本号
     */
    private String VERSION = "1.0";
    /**
     * true：需要ECODE鉴权，false：不需要ECODE鉴权
      */
    private boolean NEED_ECODE = true;
    /**
     * true：需要SESSION鉴权，false：不需要SESSION鉴权
     */
    private boolean NEED_SESSION = true;


    /**
     * A primitive long defaulting to 0, so a caller that never sets it leaves a page size of 0 in
     * the object.
     */
    private long pageSize = 0L;

    /**
     * Also defaults to 0; this class does not fix whether pages count from 0 or 1, and it holds 0
     * unless set.
     */
    private long currentPage = 0L;

    /**
     * 获取API名称
     */
    public String getAPI_NAME() {
        return this.API_NAME;
    }
    /**
     * 设置API名称
     */
    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    /**
     * 获取API版本
     */
    public String getVERSION() {
        return this.VERSION;
    }

    /**
     * 设置API版本
     */
    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * 获取是否需要ECODE鉴权
     */
    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }
    
    /**
     * 设置是否需要ECODE鉴权
     * @param NEED_ECODE ：true(需要), false(不需要)
     */
    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    /**
     * 获取是否需要SESSION鉴权
     */
    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    } 
    /**
     * 设置是否需要SESSION鉴权
     * @param NEED_SESSION ：true(需要), false(不需要)
     */
    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * 获取参数-pageSize
     */
    public long getPageSize() {
        return this.pageSize;
    }

    /**
     * 设置参数-pageSize
     */ 
    public void setPageSize(long pageSize) {
        // No range check is made: setPageSize(-10) is stored and getPageSize() returns -10.
        this.pageSize = pageSize;
    }

    /**
     * 获取参数-currentPage
     */
    public long getCurrentPage() {
        return this.currentPage;
    }

    /**
     * 设置参数-currentPage
     */ 
    public void setCurrentPage(long currentPage) {
        // Stored as given; for example, setCurrentPage(3) with setPageSize(20) simply leaves 3 and
        // 20 in the two fields, and no offset is computed in this class.
        this.currentPage = currentPage;
    }
}
