/*
 * Queries the list of versions currently shown and hands the result to a caller-supplied listener.
 * queryVersionList stores the listener in a field and sends the request, and the event-bus
 * handlers later read that field, so only the most recent listener is notified. Success arrives as
 * a GuoguoVersionListData event, errors as MtopErrorEvent. onDestroy detaches this object from the
 * default EventBus.
 */
package com.milavan.wireless.mvp.model.impl;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.IBaseRequestListener;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.GuoguoVersionListRequest;
import com.milavan.wireless.mvp.model.response.data.GuoguoVersionListBean;
import com.milavan.wireless.mvp.model.response.data.GuoguoVersionListData;
import com.milavan.wireless.mvp.model.response.data.GuoguoVersionListResult;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 查询正在显示的版本列表
 */
public class GuoguoVersionListApi extends BaseAPI {
    private static final String TAG = "GuoguoVersionListApi";

    /**
     * Replaced by each queryVersionList call and never cleared here; while null, results and
     * errors are dropped.
     */
    private IBaseRequestListener<List<GuoguoVersionListBean>> versionListener;

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GUOGUO_QUERY_SHOW_VERSION.ordinal();
    }

    public void onEvent(GuoguoVersionListData response) {

        // Expects the response to carry a data object with a result list; the list is logged, then
        // passed on.
        GuoguoVersionListResult result = response.data;
        List<GuoguoVersionListBean> list = result.result;
        MilavanLog.d("GuoguoVersionListApi",  list.toString());
        if (versionListener != null) {
            versionListener.requestSuccess(list);
        }
    }

    public void queryVersionList(IBaseRequestListener<List<GuoguoVersionListBean>> versionListener) {
        this.versionListener = versionListener;
        GuoguoVersionListRequest request = new GuoguoVersionListRequest();
        mMtopUtil.sendRequest(request, getRequestType(), GuoguoVersionListData.class);
    }

    public void onEvent(MtopErrorEvent errorEvent) {
        if (versionListener != null) {
            MilavanLog.d("GuoguoVersionListApi", "request onError");
            // Other requests' errors share the bus, so only errors matching this API's type reach
            // the listener; the log line above runs for all of them.
            if (errorEvent.getRequestType() != getRequestType()) {
                return;
            }
            versionListener.requestFail(errorEvent);
        }
    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
