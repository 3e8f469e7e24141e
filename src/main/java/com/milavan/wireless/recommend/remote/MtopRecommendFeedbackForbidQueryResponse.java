package com.milavan.wireless.recommend.remote;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the recommend forbid query: result "true" when the recommended ads are blocked.
 */
public class MtopRecommendFeedbackForbidQueryResponse extends BaseOutDo {
    public Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public String result;
    }
}
