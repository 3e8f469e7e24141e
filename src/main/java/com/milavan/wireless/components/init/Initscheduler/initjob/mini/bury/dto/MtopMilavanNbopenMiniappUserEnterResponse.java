/*
 * User-enter response wrapper; its getData override returns the user-enter data type, which is
 * null until setData stores one.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbopenMiniappUserEnterResponse extends BaseOutDo {
    //数据

    private MtopMilavanNbopenMiniappUserEnterResponseData data;

    @Override
    public MtopMilavanNbopenMiniappUserEnterResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanNbopenMiniappUserEnterResponseData data) {
        this.data = data;
    }
}
