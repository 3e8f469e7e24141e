/*
 * Binds the signed and unsigned advertisement lists as the payload type of the generic response.
 */
package com.milavan.wireless.packagelist.data.api.response;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.packagelist.data.api.entity.PackagelistAdvertisementResponseEntity;

public class MtopNbmarketcenterAdvertiseserviceQueryadvertiseResponse extends MtopResponse<PackagelistAdvertisementResponseEntity> {
}
