package com.taobao.cainiao.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The query of the driving route between a package's trace points: the points as a JSON array.
 */
public class MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.taobao.logisticsdetailservice.queryGaoDoDirectionInfo";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = false;

    private String routes = null;

    public String getRoutes() {
        return routes;
    }

    public void setRoutes(String routes) {
        this.routes = routes;
    }
}
