package com.milavan.wireless.smart_im.biz.fetch.nick_modify_show;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the fatigue report API; its body is not read.
 */
public class MtopMilavanFriendFatigueReportCnResponse extends BaseOutDo {

    private Object data;

    @Override
    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
