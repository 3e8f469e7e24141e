/*
 * Holds a PackageExtraInfoResponseData payload in a private field on the SDK's BaseOutDo, rather
 * than going through the generic MtopResponse wrapper.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.PackageExtraInfoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanLpcPackageserviceQuerypackagedynlistResponse extends BaseOutDo {
    private PackageExtraInfoResponseData data;

    /**
     * Narrows the inherited getData return type to the concrete class; null while unset.
     */
    @Override
    public PackageExtraInfoResponseData getData() {
        return data;
    }

    public void setData(PackageExtraInfoResponseData data) {
        this.data = data;
    }
}
