/*
 * Carries the home page package data; the one-argument constructor leaves it null and there is no
 * setter, so only the two-argument form gives getData any data.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.PackageAssistantEntity;

/**
 * 首页列表返回结果
 */
public class QueryHomePagePackageListEvent extends BaseEvent {

    private PackageAssistantEntity data;

    public QueryHomePagePackageListEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public QueryHomePagePackageListEvent(boolean isSuccess, PackageAssistantEntity data) {
        super(isSuccess);
        this.data = data;
    }

    public PackageAssistantEntity getData() {
        return data;
    }


}
