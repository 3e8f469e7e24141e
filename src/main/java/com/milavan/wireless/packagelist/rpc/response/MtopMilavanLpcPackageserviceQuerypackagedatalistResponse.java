/*
 * Binds the generic MtopResponse to PackageListResponseEntity, giving the package data list query
 * a concrete response type that both shown empty subclasses extend.
 */
package com.milavan.wireless.packagelist.rpc.response;

import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.packagelist.data.api.entity.PackageListResponseEntity;

public class MtopMilavanLpcPackageserviceQuerypackagedatalistResponse extends MtopResponse<PackageListResponseEntity> {
}
