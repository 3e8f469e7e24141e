package com.milavan.wireless.homepage.data.api.response;

import com.milavan.wireless.homepage.data.api.entity.ShowBindGuideResponseData;
import com.milavan.wireless.mtop.response.MtopResponse;

/**
 * 是否显示快递绑定引导
 *
 */
public class ShowBindGuideResponse extends MtopResponse<ShowBindGuideResponseData> {
}
