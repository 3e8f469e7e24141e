package com.milavan.wireless.homepage.data.api.response;

import com.milavan.wireless.homepage.data.api.entity.MtopCnwirelessBoxserviceOpenboxResponseData;
import com.milavan.wireless.mtop.response.MtopResponse;

/**
 * Description: 智能箱开箱
 */
public class MtopCnwirelessBoxserviceOpenboxResponse extends MtopResponse<MtopCnwirelessBoxserviceOpenboxResponseData> {

}
