package com.velrinix.wrieless.advertisenment.api.service.listener;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.List;

/**
 * Receives the ads of a pit, parsed into the listener's own bean type (its type argument), or the
 * failure: stage (-1 server, -2 client), error code and message.
 */
public interface GetAdInfoListener<T extends BaseAdsBean> {
    void notifyAdUpdate(List<T> ads);

    void onFail(int stage, int errorCode, String message);
}
