package com.milavan.wireless.grk.rpc.response;

import com.milavan.wireless.grk.rpc.entity.GrkHomeChannelResult;
import com.milavan.wireless.mtop.response.MtopResponse;

/**
 * 果然快
 * 首页频道接口返回实体
 */

public class GrkHomeChannelResponseData extends MtopResponse<GrkHomeChannelResult> {
}
