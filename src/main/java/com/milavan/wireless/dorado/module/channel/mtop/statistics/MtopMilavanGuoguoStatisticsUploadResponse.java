package com.milavan.wireless.dorado.module.channel.mtop.statistics;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The server's acknowledgement of a statistics upload; nothing reads its data.
 */
public class MtopMilavanGuoguoStatisticsUploadResponse extends BaseOutDo {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
