/*
 * Typed reply for the pickup package query; it reuses the package-list module's
 * PackageListResponseEntity as its payload.
 */
package com.milavan.wireless.pickup.data.api.response;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.packagelist.data.api.entity.PackageListResponseEntity;

public class MtopMilavanLpcPackageserviceQueryPickUpPackageResponse extends MtopResponse<PackageListResponseEntity> {
}
