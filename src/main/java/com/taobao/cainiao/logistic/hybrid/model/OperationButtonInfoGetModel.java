/*
 * Pairs an operation button's OperationDO with the CustomPackageItemModel of the package it
 * belongs to.
 */
package com.taobao.cainiao.logistic.hybrid.model;

import com.taobao.cainiao.logistic.response.model.OperationDO;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OperationButtonInfoGetModel implements Serializable, IMTOPDataObject {
    public OperationDO operationButtonInfo;
    public CustomPackageItemModel customPackageItem;
}
