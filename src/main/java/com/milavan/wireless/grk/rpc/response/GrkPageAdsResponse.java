package com.milavan.wireless.grk.rpc.response;

import com.milavan.wireless.grk.rpc.entity.GrkPageAdsResult;
import com.milavan.wireless.mtop.response.MtopResponse;

/**
 * 果然快
 * 首页顶部
 */

public class GrkPageAdsResponse extends MtopResponse<GrkPageAdsResult> {
}
