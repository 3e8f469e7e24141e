/*
 * Carries a package-list query result to subscribers: a success flag, the page of packages, the
 * total page count, the requested type and a cookie-alive value.
 */
package com.milavan.wireless.packagelist.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;

import java.util.List;

/**
 * 查询包裹列表事件
 */
public class QueryPackageListEvent extends BaseEvent {

    /**
     * 当前的包裹列表
     */
    public List<PackageInfoDTO> mPackageList;

    /**
     * 总页码
     */
    public int mTotalPage;

    /**
     * 本次请求的包裹类型
     */
    public String mType;

    public String cookieAlive;

    public QueryPackageListEvent(boolean isSuccess, List<PackageInfoDTO> packageList, int totalPage, String type,
                                 String cookieAlive) {
        super(isSuccess);

        this.cookieAlive = cookieAlive;
        this.mTotalPage = totalPage;
        this.mType = type;
        this.mPackageList = packageList;
    }

    /**
     * Failure-path constructor: the list and cookieAlive stay null and mTotalPage stays 0, so
     * check the success flag before reading them.
     */
    public QueryPackageListEvent(boolean isSucces, String type) {
        super(isSucces);
        this.mType = type;
    }
}
