package com.taobao.milavan.logistic.request;

import com.milavan.wireless.grk.rpc.request.GrkGreyScaleCheckRequest;

/**
 * The grayscale check request (mtop.nbmarketcenter.grayscale.service.check) of the app, under the
 * name the logistic detail uses.
 */
public class MtopNbmarketcenterGrayscaleServiceCheckRequest extends GrkGreyScaleCheckRequest {
}
