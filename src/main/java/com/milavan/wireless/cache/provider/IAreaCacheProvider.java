/*
 * Contract for area sources: loadData fills them, then provinces or single areas are read.
 */
package com.milavan.wireless.cache.provider;

import com.milavan.wireless.mtop.business.datamodel.AreaItem;

import java.util.List;

public interface IAreaCacheProvider {

    public void loadData();

    public List<AreaItem> getProvinceList();

    public AreaItem getAreaByCode(String code);

}
