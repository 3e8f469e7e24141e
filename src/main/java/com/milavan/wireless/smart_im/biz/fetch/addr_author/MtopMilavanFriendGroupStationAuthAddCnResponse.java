package com.milavan.wireless.smart_im.biz.fetch.addr_author;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the station authorization API; its body is not read.
 */
public class MtopMilavanFriendGroupStationAuthAddCnResponse extends BaseOutDo {

    private Object data;

    @Override
    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
