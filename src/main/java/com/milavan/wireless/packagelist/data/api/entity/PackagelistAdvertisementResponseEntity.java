/*
 * Groups advertisement entries into two lists, one for signed and one for unsigned packages.
 */
package com.milavan.wireless.packagelist.data.api.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackagelistAdvertisementResponseEntity implements IMTOPDataObject{
    public List<AdPackageInfo> guoguo_signed_package;
    public List<AdPackageInfo> guoguo_unsigned_package;
}
