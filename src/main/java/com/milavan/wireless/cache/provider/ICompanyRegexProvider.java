/*
 * Contract for loading company patterns and listing companies matching an express number.
 */
package com.milavan.wireless.cache.provider;

import java.util.ArrayList;

public interface ICompanyRegexProvider {

    public void loadData();

    public ArrayList<String> selectCompanyList(String expressNo);

}
