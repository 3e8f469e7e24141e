package com.taobao.cainiao.service.listener;

import com.taobao.cainiao.service.entity.LocateError;
import com.taobao.cainiao.service.entity.LocationResult;

/**
 * Told of the outcome of a location request of the location service.
 */
public interface LocationListener {
    void onLocateSuccess(LocationResult result);

    void onLocateFail(LocateError error);
}
