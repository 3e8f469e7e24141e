/*
 * Binds the delete outcome entity as the payload of the generic response. The client list delete
 * response reuses the same entity.
 */
package com.milavan.wireless.packagelist.data.api.response;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.packagelist.data.api.entity.DeleteCarePackageResponseEntity;

public class MtopMilavanNbpickupDeleteVirtualpackageserviceResponse extends MtopResponse<DeleteCarePackageResponseEntity> {
}
