package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.response.data.ComTaobaoClientUserFeedback2ResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to a user feedback.
 */
public class ComTaobaoClientUserFeedback2Response extends BaseOutDo {

    private ComTaobaoClientUserFeedback2ResponseData data;

    public void setData(ComTaobaoClientUserFeedback2ResponseData data) {
        this.data = data;
    }

    @Override
    public ComTaobaoClientUserFeedback2ResponseData getData() {
        return data;
    }
}
