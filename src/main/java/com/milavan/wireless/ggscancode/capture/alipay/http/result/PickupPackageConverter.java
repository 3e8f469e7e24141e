package com.milavan.wireless.ggscancode.capture.alipay.http.result;

import com.milavan.wireless.ggscancode.capture.entity.PickupDIYData;

/**
 * Turns a station's package into the row the self-help pages show: the pickup code first, then
 * the courier company and the mail number.
 */
public class PickupPackageConverter {

    public static PickupDIYData.PackageData convert(PhonePickupPackageInfoDTO dto) {
        if (dto == null) {
            return null;
        }
        PickupDIYData.PackageData packageData = new PickupDIYData.PackageData();
        packageData.mailNo = dto.mailNo;
        packageData.cpCode = dto.cpCode;
        packageData.cpName = dto.cpName;
        packageData.cpLogoUrl = dto.cpLogo;
        packageData.imageUrl = dto.cpLogo;
        packageData.phonePickupBindType = dto.phonePickupBindType;
        packageData.stationOrderCode = dto.stationOrderCode;
        packageData.primaryText = dto.pickupCode;
        packageData.secondaryText = dto.cpName;
        packageData.tertiaryText = dto.mailNo;
        return packageData;
    }
}
