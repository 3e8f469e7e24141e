package com.milavan.wireless.smart_im.biz.mvp.barter.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the barter state API; its callers read the body from the gateway answer's JSON.
 */
public class MtopMilavanGuoguoCharityMarketQueryTopTradeInfoCnResponse extends BaseOutDo {

    private Object data;

    @Override
    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
