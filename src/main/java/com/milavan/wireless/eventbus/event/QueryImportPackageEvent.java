/*
 * Carries the outcome of a package import; its info data is a public field, set by the
 * two-argument constructor or left null by the one-argument form.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.response.data.ImportPackageInfoData;

/**
 * 导入包裹返回结果
 */
public class QueryImportPackageEvent extends BaseEvent {



    public ImportPackageInfoData importPackageInfoData;

    public QueryImportPackageEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public QueryImportPackageEvent(boolean isSuccess, ImportPackageInfoData importPackageInfoData) {
        super(isSuccess);
        this.importPackageInfoData = importPackageInfoData;
    }

}
