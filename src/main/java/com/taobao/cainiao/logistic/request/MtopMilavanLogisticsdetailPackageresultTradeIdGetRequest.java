package com.taobao.cainiao.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The query of the packages of a trade.
 */
public class MtopMilavanLogisticsdetailPackageresultTradeIdGetRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.logisticsdetail.packageresult.tradeid.get";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = true;

    private long tradeId = 0;

    public long getTradeId() {
        return tradeId;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }
}
