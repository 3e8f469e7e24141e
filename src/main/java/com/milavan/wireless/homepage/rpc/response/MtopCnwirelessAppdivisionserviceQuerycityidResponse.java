/*
 * Response wrapper whose MtopResponse type argument makes its payload a CityIdEntity with city and
 * district ids.
 */
package com.milavan.wireless.homepage.rpc.response;

import com.milavan.wireless.homepage.rpc.entity.CityIdEntity;
import com.milavan.wireless.mtop.response.MtopResponse;

public class MtopCnwirelessAppdivisionserviceQuerycityidResponse extends MtopResponse<CityIdEntity> {

}
