package com.taobao.cainiao.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The query of how many of the user's packages a station holds or expects (by station id and
 * name, the package's business type and the app it is asked from).
 */
public class MtopMilavanCntsStationPackageNumGetRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.cnts.station.packageNum.get";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = true;

    private String stationId = null;
    private String stationName = null;
    private String bizType = null;
    private String source = null;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
