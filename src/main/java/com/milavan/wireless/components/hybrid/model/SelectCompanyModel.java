/*
 * Serializable selection input: an int mode and a list of recommended companies, which may be
 * null.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectCompanyModel implements Serializable {

    public int selectType;//选择模式
    public ArrayList<CompanyModel> recommendCps;//推荐物流

}
