package com.milavan.wireless.dorado.module.channel.mtop.statistics;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop:mtop.milavan.guoguo.statistics.upload
 * Uploads one statistics record: its key and its JSON value.
 */
public class MtopMilavanGuoguoStatisticsUploadRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.statistics.upload";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    private String eventKey;
    private String eventValue;

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }
}
