/*
 * Holds a list of package items under the field result, as an MTOP data object.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 包裹列表结果对象
 */
public class LogisticsPackageItemResult implements IMTOPDataObject {
    public List<LogisticsPackageItem> result;
}
