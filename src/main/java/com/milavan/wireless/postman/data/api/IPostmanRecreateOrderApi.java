/*
 * Declares recreate-order calls by order id, one of them taking a repeat type.
 */
package com.milavan.wireless.postman.data.api;

public interface IPostmanRecreateOrderApi {

    public final static long REPEAT_TYPE_REACREATE = 0;
    public final static long REPEAT_TYPE_BACKUP = 1;
    public final static  String GRAB_IN_BOOK_TIME = "GRAB_IN_BOOK_TIME";

    void recreateOrder(String orderId);

    /**
     * repeatType is expected to be one of the two long constants above, 0 or 1.
     */
    void recreateOrder(String orderId, long repeatType);

}
