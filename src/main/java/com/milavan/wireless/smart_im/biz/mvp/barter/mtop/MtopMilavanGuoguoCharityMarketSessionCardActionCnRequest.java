package com.milavan.wireless.smart_im.biz.mvp.barter.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.guoguo.charity.market.session.card.action.cn: a button of a barter card was tapped (mtopParam: what the card gave it).
 */
public class MtopMilavanGuoguoCharityMarketSessionCardActionCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.charity.market.session.card.action.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String msgId = null;
    private String mtopParam = null;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMtopParam() {
        return mtopParam;
    }

    public void setMtopParam(String mtopParam) {
        this.mtopParam = mtopParam;
    }
}
