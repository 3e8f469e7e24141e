/*
 * Binds the virtual package entity as the payload type of the generic response, and adds nothing
 * else.
 */
package com.milavan.wireless.packagelist.data.api.response;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.packagelist.data.api.entity.GetVirtualPackageResponseEntity;

public class MtopMilavanNbpickupGetVirtualpackageserviceResponse extends MtopResponse<GetVirtualPackageResponseEntity> {
}
