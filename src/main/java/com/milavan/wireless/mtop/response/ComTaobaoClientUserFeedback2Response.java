/*
 * Response wrapper that extends BaseOutDo and adds one private data field for the feedback
 * payload, which starts null and changes only through setData.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.ComTaobaoClientUserFeedback2ResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoClientUserFeedback2Response extends BaseOutDo{
    private ComTaobaoClientUserFeedback2ResponseData data;

    public ComTaobaoClientUserFeedback2ResponseData getData() {
        return this.data;
    }

    public void setData(ComTaobaoClientUserFeedback2ResponseData data) {
        this.data = data;
    }


}
