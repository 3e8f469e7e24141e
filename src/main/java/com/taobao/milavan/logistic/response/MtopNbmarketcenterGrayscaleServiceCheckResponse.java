package com.taobao.milavan.logistic.response;

/**
 * The answer of the grayscale check, under the name the logistic detail uses.
 */
public class MtopNbmarketcenterGrayscaleServiceCheckResponse
        extends com.milavan.wireless.homepage.rpc.response.MtopNbmarketcenterGrayscaleServiceCheckResponse {
}
