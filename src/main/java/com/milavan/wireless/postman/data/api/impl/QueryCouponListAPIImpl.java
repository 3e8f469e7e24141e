/*
 * Queries the user's coupon list in three modes: available, unavailable and selectable for an
 * order. Each public query calls queryCouponsList with its own request type. The reply is posted
 * as a QueryCouponsListDataEvent that carries that type, so subscribers can tell the three modes
 * apart. Unlike the other APIs, there is no fixed request type, and errors are forwarded without
 * being filtered.
 */
package com.milavan.wireless.postman.data.api.impl;

import android.util.Log;

import com.milavan.wireless.dagger.annotation.ApplicationScope;
import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IQueryCouponListAPI;
import com.milavan.wireless.postman.data.api.apievent.QueryCouponsListDataEvent;
import com.milavan.wireless.postman.data.api.entity.NBCouponQueryCouponListResponseEntity;
import com.milavan.wireless.postman.data.api.request.NBCouponQueryCouponListRequest;
import com.milavan.wireless.postman.data.api.response.NBCouponQueryCouponListResponse;
import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The scope annotation sits alongside a private constructor and a static getInstance, so instances
 * come from getInstance.
 */
@ApplicationScope
public class QueryCouponListAPIImpl extends BaseAPI implements IQueryCouponListAPI {
    private static final String LOG_TAG = "guoguo_coupons";
    /**
     * 错误信息标志
     */
    private final static String ERROR_INFO_PREFIX = "ERROR_PARAM::";

    /**
     * Lazily created shared instance, guarded by the synchronized getInstance.
     */
    private static QueryCouponListAPIImpl mInstance = null;

    public static synchronized QueryCouponListAPIImpl getInstance() {
        if (mInstance == null) {
            mInstance = new QueryCouponListAPIImpl();
        }
        return mInstance;
    }

    private QueryCouponListAPIImpl() {
    }

    @Override
    protected int getRequestType() {
        // Unused as a tag here, because every query supplies its own request type to mMtopUtil.
        return -1;
    }

    /**
     * 功能：查询优惠券列表
     * @param orderId   订单，null则不按订单查询
     * @param queryType  选券状态
     *                   available 可用的
     *                   unavailable 不可用的
     *                   selectable 可选的
     * @param pageSize   查询条数
     * @param currentPage  指定页数
     * @param bizType       订单类型
     * @param requestType   请求类型，用于区分返回事件
     * @param source        业务端要求，source为什么传什么
     */
    @Override
    public void queryCouponsList(
            String orderId,
            String queryType,
            int pageSize,
            int currentPage,
            String bizType,
            int requestType,
            String source) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        NBCouponQueryCouponListRequest request = new NBCouponQueryCouponListRequest();
        request.setQueryType(queryType);
        request.setCurrentPage(currentPage);
        request.setPageSize(pageSize);
        request.setBizType(bizType);
        request.setSource(source);
        request.setOrderId(orderId);
        // The caller's requestType tags the request, so the error event it may produce carries the
        // same value.
        mMtopUtil.request(request, requestType, NBCouponQueryCouponListResponse.class);
    }

    @Override
    public void queryValidCouponsList(String businessType, String source) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // A page size of Integer.MAX_VALUE on page 1 asks for all available coupons in a single
        // page, with no order filter.
        queryCouponsList(null, "available", Integer.MAX_VALUE, 1,
                businessType, ECNMtopRequestType.API_QUERY_COUPONS_LIST_AVAILABLE.ordinal(), source);
    }

    @Override
    public void queryInvalidCouponsList(int pageSize, int currentPage, String source) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Only this mode is paged by the caller, and it sends no order id.
        queryCouponsList(null, "unavailable", pageSize, currentPage,
                "", ECNMtopRequestType.API_QUERY_COUPONS_LIST_UNAVAILABLE.ordinal(), source);
    }

    @Override
    public void querySelectableCouponsList(String orderCode, String businessType, String source) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Same page settings as the available query, but the order code is sent so that the
        // coupons are selected against that order.
        queryCouponsList(orderCode, "selectable",
                Integer.MAX_VALUE,
                1,
                businessType,
                ECNMtopRequestType.API_QUERY_COUPONS_LIST_SELECTABLE.ordinal(),
                source);
    }

    public void onEvent(NBCouponQueryCouponListResponse response) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        NBCouponQueryCouponListResponseEntity data = response.getData();
        Log.i(LOG_TAG, "QueryCouponListResonse:" + response);
        // The request type is read back from the response's version field; if that is missing or
        // not numeric, the event carries -1.
        int requestType = -1;
        try {
            requestType = Integer.parseInt(response.getV());
        } catch (Exception e) {
        }
        // Success needs both the data and its coupon list to be non-null; an empty list still
        // counts as success.
        if (data != null && data.getCouponList() != null) {
            mEventBus.post(QueryCouponsListDataEvent.getInstance(true, data, requestType));
        } else {
            // Otherwise a failure is posted with the message taken from the response's ret array,
            // which may be null.
            mEventBus.post(QueryCouponsListDataEvent.getInstance(false, getErrorInfo(response), requestType));
        }
    }


    /**
     * Returns the text after the prefix in the first ret entry. For example,
     * "FAIL::ERROR_PARAM::bad page" has the 13-character prefix at index 6, so the substring
     * starts at 19 and gives "bad page". It returns null when there is no prefix or ret is null or
     * empty.
     */
    private String getErrorInfo(BaseOutDo base) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        String[] ret = base.getRet();
        if (ret != null && ret.length > 0) {
            String msg = ret[0];
            int pos = msg.indexOf(ERROR_INFO_PREFIX);
            if (pos >= 0) {
                return msg.substring(pos + ERROR_INFO_PREFIX.length());
            }
        }
        return null;
    }

    /**
     * No request-type check is made, so every MtopErrorEvent is forwarded, tagged with its own
     * type; subscribers must compare the type themselves.
     */
    public void onEvent(MtopErrorEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        BaseEvent retEvent = QueryCouponsListDataEvent.getInstance(false, event.getRetMsg(), event.getRequestType());
        // An event is posted only when getInstance returns one, and the system-error flag is
        // copied onto it first.
        if (retEvent != null) {
            retEvent.setSystemError(event.isSystemError());
            mEventBus.post(retEvent);
        }
    }
}
