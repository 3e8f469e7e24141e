/*
 * Declares two cancel-order overloads, the second adding a remark, and one error-code string.
 */
package com.milavan.wireless.postman.data.api;

public interface IPostmanCancelOrderApi {

    /**
     * Interface fields are implicitly public static final, so this is a shared constant.
     */
    public String BIZ_ERR_STATUS_DISMATCH = "BIZ_ERR_STATUS_DISMATCH";

    void cancelOrder(String orderId, String senderPhoneNumber);

    void cancelOrder(String orderId, String senderPhoneNumber, String remark);
}
