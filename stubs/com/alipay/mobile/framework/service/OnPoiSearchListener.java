/* Stand-in for the mini-app kernel (a host program): the answer of a place search. */
package com.alipay.mobile.framework.service;

import com.alipay.mobile.map.model.geocode.PoiItem;

import java.util.List;

public interface OnPoiSearchListener {
    void onPoiSearched(List<PoiItem> items, int pageSize, int pageNum);
}
