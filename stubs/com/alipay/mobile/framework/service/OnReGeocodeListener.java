/* Stand-in for the mini-app kernel (a host program): the answer of a reverse geocoding. */
package com.alipay.mobile.framework.service;

import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

import java.util.List;

public interface OnReGeocodeListener {
    void onReGeocoded(List<ReGeocodeResult> results);
}
