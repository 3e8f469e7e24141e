package com.milavan.wireless.smart_im.biz.mvp.barter.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.guoguo.charity.market.query.top.trade.info.cn: the state of a barter chat (its top card), by its cid and the post it was opened from.
 */
public class MtopMilavanGuoguoCharityMarketQueryTopTradeInfoCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.charity.market.query.top.trade.info.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String cid = null;
    private String targetPostId = null;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTargetPostId() {
        return targetPostId;
    }

    public void setTargetPostId(String targetPostId) {
        this.targetPostId = targetPostId;
    }
}
