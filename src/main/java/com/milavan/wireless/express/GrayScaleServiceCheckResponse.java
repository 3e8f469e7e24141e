/*
 * Response wrapper for the grayscale check; getData overrides the base accessor to return the
 * typed payload stored by setData.
 */
package com.milavan.wireless.express;

import mtopsdk.mtop.domain.BaseOutDo;

public class GrayScaleServiceCheckResponse extends BaseOutDo {

    private GrayScaleServiceCheckResponseData data;

    @Override
    public GrayScaleServiceCheckResponseData getData() {
        return data;
    }

    public void setData(GrayScaleServiceCheckResponseData data) {
        this.data = data;
    }

}
