/*
 * Binds the generic MtopResponse to IntersectDivisionEntity as its payload type and adds nothing
 * else.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.postman.data.api.entity.IntersectDivisionEntity;

public class MtopCnwirelessAddressserviceIntersectdivisionResponse extends MtopResponse<IntersectDivisionEntity>  {
}
