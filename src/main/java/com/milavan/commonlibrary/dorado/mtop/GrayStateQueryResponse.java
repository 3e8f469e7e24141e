package com.milavan.commonlibrary.dorado.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The server's gray state for one topic: the version to use, whether the user is in the gray
 * release, and the change count that tells a client to rebuild its local topic.
 */
public class GrayStateQueryResponse extends BaseOutDo {

    private GrayState data;

    @Override
    public GrayState getData() {
        return data;
    }

    public void setData(GrayState data) {
        this.data = data;
    }

    public static class GrayState {
        public String topic;
        public String version;
        public boolean hitGray;
        public String modifyCount;
    }
}
