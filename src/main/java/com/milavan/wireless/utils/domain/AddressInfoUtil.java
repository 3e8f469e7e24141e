/*
 * Builds a region label from an address item by joining its province, city and area names in that
 * order.
 */
package com.milavan.wireless.utils.domain;

import com.milavan.wireless.mtop.business.datamodel.TBAddressInfoItem;

import mtopsdk.common.util.StringUtils;

public class AddressInfoUtil {

    /**
     * Blank or null names are skipped and no separator is added between parts, so all-blank input
     * gives an empty string; the item itself must not be null.
     */
    public static String fillAddressArea(TBAddressInfoItem addressInfoDTO){
        StringBuffer addressBuilder = new StringBuffer();
        if(StringUtils.isNotBlank(addressInfoDTO.getProvName())){
            addressBuilder.append(addressInfoDTO.getProvName());
        }
        if(StringUtils.isNotBlank(addressInfoDTO.getCityName())){
            addressBuilder.append(addressInfoDTO.getCityName());
        }
        if(StringUtils.isNotBlank(addressInfoDTO.getAreaName())){
            addressBuilder.append(addressInfoDTO.getAreaName());
        }
        return addressBuilder.toString();
    }
}
