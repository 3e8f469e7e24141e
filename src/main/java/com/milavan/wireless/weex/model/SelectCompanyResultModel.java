/*
 * Company selection outcome: a cancel flag and the chosen CompanyModel.
 */
package com.milavan.wireless.weex.model;

public class SelectCompanyResultModel {
    public boolean isCancel;
    public CompanyModel result;
}
