/*
 * Company selection request: an integer select type and a list of recommended CompanyModel
 * entries.
 */
package com.milavan.wireless.weex.model;

import java.util.ArrayList;

public class SelectCompanyModel {
    public int selectType;
    public ArrayList<CompanyModel> recommendCps;
}
