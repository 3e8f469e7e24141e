package com.milavan.wireless.smart_im.biz.mvp.barter.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.guoguo.charity.market.withdraw.exchange.cn: an exchange is withdrawn.
 */
public class MtopMilavanGuoguoCharityMarketWithdrawExchangeCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.charity.market.withdraw.exchange.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String exchangeApplyId = null;
    private String exchangeOrderId = null;

    public String getExchangeApplyId() {
        return exchangeApplyId;
    }

    public void setExchangeApplyId(String exchangeApplyId) {
        this.exchangeApplyId = exchangeApplyId;
    }

    public String getExchangeOrderId() {
        return exchangeOrderId;
    }

    public void setExchangeOrderId(String exchangeOrderId) {
        this.exchangeOrderId = exchangeOrderId;
    }
}
