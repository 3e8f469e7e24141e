package com.milavan.wireless.smart_im.biz.fetch.pkg_help_pick;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the help status API; its body is not read.
 */
public class MtopMilavanFriendGroupUpdateHelpStatusResponse extends BaseOutDo {

    private Object data;

    @Override
    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
