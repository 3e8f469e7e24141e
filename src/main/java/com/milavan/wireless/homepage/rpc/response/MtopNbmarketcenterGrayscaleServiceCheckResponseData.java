package com.milavan.wireless.homepage.rpc.response;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Response: 灰度检测返回数据
 *
 */
public class MtopNbmarketcenterGrayscaleServiceCheckResponseData implements IMTOPDataObject {
}
