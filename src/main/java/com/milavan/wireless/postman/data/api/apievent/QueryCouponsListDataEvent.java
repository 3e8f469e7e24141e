/*
 * Turns a coupon-list response into one of three event subclasses, chosen by the request type that
 * produced it. Receivers can then tell available, unavailable and selectable results apart by
 * class. The payload is either an error string or a response entity, sorted into separate fields
 * by the constructor.
 */
package com.milavan.wireless.postman.data.api.apievent;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.entity.NBCouponQueryCouponListResponseEntity;

public class QueryCouponsListDataEvent extends BaseEvent {

    private String type;
    private NBCouponQueryCouponListResponseEntity data;
    private String errorInfo;

    /**
     * Checks the three types in order, and the first match wins. For example, a request_type equal
     * to API_QUERY_COUPONS_LIST_UNAVAILABLE.ordinal() fails the first test and returns a
     * QueryInvalidCouponsListDataEvent.
     */
    public static QueryCouponsListDataEvent getInstance(boolean success, Object object, int request_type){
        if (isValidResponse(request_type)) {
            return new QueryValidCouponsListDataEvent(success, object);
        } else if (isInvalidResponse(request_type)) {
            return new QueryInvalidCouponsListDataEvent(success, object);
        } else if (isISelectable(request_type)){
            return new QuerySelectableCouponsListDataEvent(success, object);
        }
        // Any other request type yields null, so callers must check the result.
        return null;
    }

    /**
     * Compares against enum ordinals, so reordering the ECNMtopRequestType constants changes which
     * ints match.
     */
    private static boolean isValidResponse(int request_type){
        return request_type == ECNMtopRequestType.API_QUERY_COUPONS_LIST_AVAILABLE.ordinal();
    }

    private static boolean isInvalidResponse(int request_type){
        return request_type == ECNMtopRequestType.API_QUERY_COUPONS_LIST_UNAVAILABLE.ordinal();
    }

    private static boolean isISelectable(int request_type) {
        return request_type == ECNMtopRequestType.API_QUERY_COUPONS_LIST_SELECTABLE.ordinal();
    }

    /**
     * Private, so only the nested subclasses below can call it, and no outside class can extend
     * this one.
     */
    private QueryCouponsListDataEvent(boolean success, Object object) {
        super(success);
        // A String becomes errorInfo and a response entity becomes data. A null or any other
        // object leaves both fields null.
        if (object instanceof String){
            errorInfo = (String) object;
        } else if (object instanceof NBCouponQueryCouponListResponseEntity){
            data = (NBCouponQueryCouponListResponseEntity) object;
        }
    }

    public NBCouponQueryCouponListResponseEntity getData() {
        return data;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * Empty subclasses that exist only so each result type is its own class.
     */
    public static class QueryValidCouponsListDataEvent extends QueryCouponsListDataEvent {
        private QueryValidCouponsListDataEvent(boolean success, Object object) {
            super(success, object);
        }
    }

    public static class QueryInvalidCouponsListDataEvent extends QueryCouponsListDataEvent {
        private QueryInvalidCouponsListDataEvent(boolean success, Object object) {
            super(success, object);
        }
    }

    public static class QuerySelectableCouponsListDataEvent extends QueryCouponsListDataEvent {
        private QuerySelectableCouponsListDataEvent(boolean success, Object object) {
            super(success, object);
        }
    }
}
