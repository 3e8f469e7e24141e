/*
 * Fetches an ad configuration through the inherited request utility, then looks up ad content for
 * the configured pit id via AdEngine and passes the first result, with its action URL rewritten,
 * to a caller-supplied listener. loadAds stores the listener and sends the request for an
 * XiniaoAdResponse. onEvent takes that same response type and starts the second lookup, so the
 * listener field is the state shared between the two steps. onDestroy unregisters this object from
 * the default EventBus, but only if it is registered.
 */
package com.milavan.wireless.pickup.api;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.pickup.listener.OnAdDataComplete;
import com.milavan.wireless.pickup.mvvm.bean.ReplaceEntity;
import com.milavan.wireless.pickup.mvvm.bean.XiniaoAdData;
import com.milavan.wireless.pickup.mvvm.bean.XiniaoAdPidData;
import com.milavan.wireless.pickup.mvvm.bean.XiniaoAdResponse;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 获取小鸟广告的API
 */

public class XiniaoAdApi extends BaseAPI {
    private static final String TAG = "XiniaoAdApi";
    /**
     * Set by loadAds and read later in the asynchronous ad callback; a second loadAds before a
     * result arrives replaces it, so only the latest listener is notified.
     */
    private OnAdDataComplete adCompleteListener;

    public void loadAds(OnAdDataComplete listener) {
        this.adCompleteListener = listener;
        XiniaoAdRequest request = new XiniaoAdRequest();
        // XiniaoAdResponse.class is the expected response type, the same type onEvent accepts.
        mMtopUtil.request(request, getRequestType(), XiniaoAdResponse.class);
    }

    @Override
    public int getRequestType() {
        return 0;
    }

    public void onEvent(final XiniaoAdResponse msg) {
        MilavanLog.d("11112222", JSON.toJSONString(msg));

        final XiniaoAdData adData = msg.data;
        if(adData != null) {
            // A null result or a pit id of 0 means no ad lookup is made and the listener is never
            // called.
            if(adData.result != null && adData.result.operationPitId != 0) {
                AdRequest request = new AdRequest();
                request.pit = adData.result.operationPitId;
                request.appName = "GUOGUO";
                // This lookup is also asynchronous; results come back through notifyAdUpdate or
                // onFail.
                AdEngine.getInstance().getAdInfoByPitId(request, new GetAdInfoListener<XiniaoAdPidData>() {
                    @Override
                    public void onFail(int errorCode, int cacheStatus, String error) {
                        // Failure is only logged; the listener gets no callback.
                        MilavanLog.e(TAG, "error:" + error);
                    }

                    @Override
                    public void notifyAdUpdate(List<XiniaoAdPidData> content) {
                        // Any exception thrown while processing, such as from a null actionUrl or
                        // a null entry key, is printed and swallowed, so the listener is not
                        // called.
                        try {
                            if(content != null && content.size() > 0) {
                                MilavanLog.d(TAG, "content:" + JSON.toJSONString(content.get(0)));
                                // Only the first item is used; any further items are ignored.
                                XiniaoAdPidData pidData = content.get(0);
                                if(pidData != null && adCompleteListener != null) {
                                    //进行替换操作
                                    if(adData.result.replaceDictionary != null && adData.result.replaceDictionary.size() > 0) {
                                        // Entries are applied in list order to the
                                        // already-rewritten URL, and each one replaces every
                                        // literal occurrence of its key. For example, "a?x=K&y=K"
                                        // with the entry K→7 becomes "a?x=7&y=7".
                                        for(ReplaceEntity entity : adData.result.replaceDictionary) {
                                            if(pidData.actionUrl.contains(entity.key)) {
                                                pidData.actionUrl = pidData.actionUrl.replace(entity.key, entity.value);
                                            }
                                        }
                                    }
                                    MilavanLog.d(TAG, "after replace:" + pidData.actionUrl);

                                    // The listener receives the same pidData object whose
                                    // actionUrl was just changed in place.
                                    adCompleteListener.onComplete(pidData);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    public void onDestroy() {
        // The check means calling onDestroy twice, or without any registration, does nothing.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
