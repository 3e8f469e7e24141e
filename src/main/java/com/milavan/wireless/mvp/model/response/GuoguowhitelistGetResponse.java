package com.milavan.wireless.mvp.model.response;

import com.milavan.wireless.mtop.response.MtopResponse;

/**
 * The white list answer: data.model is true when the user is on the list.
 */
public class GuoguowhitelistGetResponse extends MtopResponse<GuoguowhitelistGetResponse.Data> {

    public static class Data {
        public boolean model;
    }
}
