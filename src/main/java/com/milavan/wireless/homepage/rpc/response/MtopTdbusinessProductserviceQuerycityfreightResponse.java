/*
 * Response wrapper whose payload is a CityTruckingEntity holding an open value and a url.
 */
package com.milavan.wireless.homepage.rpc.response;

import com.milavan.wireless.homepage.rpc.entity.CityTruckingEntity;
import com.milavan.wireless.mtop.response.MtopResponse;

public class MtopTdbusinessProductserviceQuerycityfreightResponse extends MtopResponse<CityTruckingEntity> {

}
