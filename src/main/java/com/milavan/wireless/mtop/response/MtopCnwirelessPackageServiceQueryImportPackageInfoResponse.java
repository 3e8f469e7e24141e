/*
 * Keeps an ImportPackageInfoData payload in a private field on the SDK's BaseOutDo, exposed
 * through a getter and setter pair.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.ImportPackageInfoData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessPackageServiceQueryImportPackageInfoResponse extends BaseOutDo {
    private ImportPackageInfoData data;

    /**
     * Covariant override of the base getData; yields null while the field is unset.
     */
    @Override
    public ImportPackageInfoData getData() {
        return this.data;
    }

    public void setData(ImportPackageInfoData data) {
        this.data = data;
    }
}
