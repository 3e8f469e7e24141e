/*
 * Types the generic MtopResponse wrapper so the city-ID query's payload is read as a CityIdEntity.
 */
package com.milavan.wireless.homepage.data.api.response;

import com.milavan.wireless.homepage.data.api.entity.CityIdEntity;
import com.milavan.wireless.mtop.response.MtopResponse;

public class MtopCnwirelessAppdivisionserviceQuerycityidResponse extends MtopResponse<CityIdEntity> {
}
