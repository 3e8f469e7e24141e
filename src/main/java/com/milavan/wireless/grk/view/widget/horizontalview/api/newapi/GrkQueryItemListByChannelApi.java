/*
 * Builds a first-page goods query for one channel and sends it through the inherited mMtopUtil,
 * with this object as the listener. Every outcome becomes a GrkGoodsEvent: getData maps a
 * response, and both error callbacks pass a failed event to callbackEvent.
 */
package com.milavan.wireless.grk.view.widget.horizontalview.api.newapi;

import android.util.Log;

import com.milavan.wireless.grk.view.widget.horizontalview.mtop.BaseApi;
import com.milavan.wireless.grk.view.widget.horizontalview.request.GrkQueryItemListByChannelRequest;
import com.milavan.wireless.grk.view.widget.horizontalview.response.GrkQueryItemListByChannelResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import mtopsdk.mtop.domain.MtopResponse;

import unnamed.GrkGoodsEvent;

/**
 * 获取热销商品数据请求接口
 */
public class GrkQueryItemListByChannelApi extends BaseApi<GrkQueryItemListByChannelResponse, GrkGoodsEvent> {

    /**
     * 请求热销商品
     *
     * @param channelId
     * @param addressId
     */
    public void queryItemListByChannel(String channelId, String addressId) {
        Log.d("GrkHorizontalViewLog", "invoke queryItemListByChannel");
        GrkQueryItemListByChannelRequest request = new GrkQueryItemListByChannelRequest();
        request.channelId = channelId;
        // Requests the home-page variant, 10 rows starting at row 0.
        request.isHomePage = true;
        request.pageSize = 10l;
        request.startRow = 0l;
        request.taobaoAddressId = addressId;
        this.mMtopUtil.sendRequest(request, getRequestType(), GrkQueryItemListByChannelResponse.class, this);
    }

    @Override
    protected int getRequestType() {
        // The request type is the enum constant's ordinal, so it changes if the constants are
        // reordered.
        return ECNMtopRequestType.API_GRK_QUERY_ITEM_BY_CHANNEL.ordinal();
    }

    @Override
    public GrkGoodsEvent getData(GrkQueryItemListByChannelResponse response) {
        GrkGoodsEvent event;
        // Success needs the response, its data and the inner list all non-null; an empty list
        // still counts as success.
        if (response != null && response.getData() != null
            && response.getData().data != null) {
            event = new GrkGoodsEvent(true);
            event.data = response.getData().data;
        } else {
            event = new GrkGoodsEvent(false);
        }
        return event;
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        callbackEvent(new GrkGoodsEvent(false));
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        callbackEvent(new GrkGoodsEvent(false));
    }
}
