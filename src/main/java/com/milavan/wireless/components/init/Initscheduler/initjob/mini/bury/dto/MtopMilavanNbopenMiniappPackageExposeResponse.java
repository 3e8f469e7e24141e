/*
 * Response wrapper extending the mtop SDK's BaseOutDo; the getData override narrows the return
 * type to the package-expose data class, which setData fills.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbopenMiniappPackageExposeResponse extends BaseOutDo {
    //数据

    private MtopMilavanNbopenMiniappPackageExposeResponseData data;

    @Override
    public MtopMilavanNbopenMiniappPackageExposeResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanNbopenMiniappPackageExposeResponseData data) {
        this.data = data;
    }
}
