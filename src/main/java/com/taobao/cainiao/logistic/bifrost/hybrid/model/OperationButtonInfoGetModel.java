/*
 * Pairs an operation button's OperationDO with a CustomPackageItemModel in one serializable
 * object.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.model;

import com.taobao.cainiao.logistic.response.model.OperationDO;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OperationButtonInfoGetModel implements Serializable, IMTOPDataObject {

    public OperationDO operationButtonInfo;
    public CustomPackageItemModel customPackageItem;
}
