/*
 * Wraps a response whose result field carries a list of LogisticsPackageItem records.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsPackageItemResult implements IMTOPDataObject{
    public List<LogisticsPackageItem> result;
}
