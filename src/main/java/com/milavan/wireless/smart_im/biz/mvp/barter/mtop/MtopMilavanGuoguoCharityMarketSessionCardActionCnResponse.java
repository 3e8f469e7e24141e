package com.milavan.wireless.smart_im.biz.mvp.barter.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the barter card action API; its body is not read.
 */
public class MtopMilavanGuoguoCharityMarketSessionCardActionCnResponse extends BaseOutDo {

    private Object data;

    @Override
    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
