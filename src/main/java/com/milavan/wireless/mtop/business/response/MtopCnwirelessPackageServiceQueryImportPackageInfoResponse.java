/*
 * Response wrapper for the imported package info query; getData returns the ImportPackageInfoData
 * last passed to setData, or null before that.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.ImportPackageInfoData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 查询导入的包裹信息
 *
 */

public class MtopCnwirelessPackageServiceQueryImportPackageInfoResponse extends BaseOutDo {

    private ImportPackageInfoData data;


    @Override
    public ImportPackageInfoData getData() {
        return data;
    }


    public void setData(ImportPackageInfoData data) {
        this.data = data;
    }

}
