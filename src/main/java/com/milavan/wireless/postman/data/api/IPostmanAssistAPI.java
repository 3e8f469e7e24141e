/*
 * Declares four void calls for sending. They list services for a depart time, query the send entry
 * and the recommended couriers at a location, and clear the held order-create entity.
 */
package com.milavan.wireless.postman.data.api;

public interface IPostmanAssistAPI {

    /**
     * 获取同城服务列表
     */
    void queryServiceListV2(long departTime);

    /**
     * 查询寄件入口信息
     */
    void querySenderEntryV2(double lat, double lon, boolean isRetry, boolean batchNumEnable);


    /**
     * 查询推荐快递员
     */
    void getRecommendCouriers(long serviceTime, double lat, double lon, boolean isRetry);

    /**
     * 清空orderCreateEntity
     */
    void clearOrderCreateEntity();
}
