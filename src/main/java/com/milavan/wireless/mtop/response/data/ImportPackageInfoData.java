/*
 * Holds a count of bound mobiles and a list of ImportPackageItem entries behind private fields
 * with getters and setters, which read and write the stored values directly.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @desc: 获取导入的包裹信息
 */
public class ImportPackageInfoData implements IMTOPDataObject{

    /**
     * Boxed Integer, so getNumOfBindMobile can return null when unset; unboxing that result
     * straight into an int throws a NullPointerException.
     */
    private Integer numOfBindMobile;
    private List<ImportPackageItem> importPackageItems; //导入的item信息

    public Integer getNumOfBindMobile() {
        return numOfBindMobile;
    }

    public void setNumOfBindMobile(Integer numOfBindMobile) {
        this.numOfBindMobile = numOfBindMobile;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * object.
     */
    public List<ImportPackageItem> getImportPackageItems() {
        return importPackageItems;
    }

    public void setImportPackageItems(List<ImportPackageItem> importPackageItems) {
        this.importPackageItems = importPackageItems;
    }
}
