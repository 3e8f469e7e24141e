package com.taobao.cainiao.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The consumer work order of a package whose delivery is overdue (the hurry bubble of the map): the
 * package's mail number, trade and order.
 */
public class MtopMilavanLsaConsumerWorkorderCommitRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.lsa.consumer.workorder.commit";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    private String mailNo = null;
    private long tradeId = 0;
    private String orderCode = null;

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public long getTradeId() {
        return tradeId;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
