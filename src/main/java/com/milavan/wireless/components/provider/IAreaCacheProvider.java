package com.milavan.wireless.components.provider;

import com.milavan.wireless.mtop.datamodel.AreaItem;

import java.util.List;

/**
 * Source of province, city and district areas and lookup by code.
 */
public interface IAreaCacheProvider {

    void loadData();

    List<AreaItem> getProvinceList();

    AreaItem getAreaByCode(String code);
}
