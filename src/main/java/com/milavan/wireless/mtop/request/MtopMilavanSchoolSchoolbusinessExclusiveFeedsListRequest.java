/*
 * Paged feed-list request object. Besides the API name, version and two flags, it carries a city
 * code, page number, page size, a tppIndex string and a tMallItemIds string. Each has a getter and
 * setter that the caller uses to fill the object before sending.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanSchoolSchoolbusinessExclusiveFeedsListRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.school.schoolbusiness.exclusive.feeds.list";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String cityCode;
    /**
     * Page number and page size are primitive longs defaulting to 0, so an unset page reads as 0
     * rather than null.
     */
    private long pageNumber = 0L;
    private long pageSize = 0L;
    /**
     * tppIndex and tMallItemIds are plain strings with no parsing here; any list format inside
     * tMallItemIds is left to the caller.
     */
    private String tppIndex;
    private String tMallItemIds;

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

    public long getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(long pageNumber) {
        this.pageNumber = pageNumber;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getTppIndex() {
        return tppIndex;
    }

    public void setTppIndex(String tppIndex) {
        this.tppIndex = tppIndex;
    }

    /**
     * The accessor names keep the field's lowercase t, as gettMallItemIds and settMallItemIds.
     */
    public String gettMallItemIds() {
        return tMallItemIds;
    }

    public void settMallItemIds(String tMallItemIds) {
        this.tMallItemIds = tMallItemIds;
    }
}
