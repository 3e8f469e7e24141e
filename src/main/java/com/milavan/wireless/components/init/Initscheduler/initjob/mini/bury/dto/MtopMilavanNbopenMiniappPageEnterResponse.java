/*
 * Page-enter response wrapper extending BaseOutDo; getData is overridden to return the matching
 * data type, and it stays null until setData is called.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.dto;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbopenMiniappPageEnterResponse extends BaseOutDo {
    //数据

    private MtopMilavanNbopenMiniappPageEnterResponseData data;

    @Override
    public MtopMilavanNbopenMiniappPageEnterResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanNbopenMiniappPageEnterResponseData data) {
        this.data = data;
    }
}
