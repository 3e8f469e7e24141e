/*
 * Declares the order-creation call, which takes a filled OrderCreateEntity, and two error-code
 * strings for grab timing.
 */
package com.milavan.wireless.postman.data.api;

import com.milavan.wireless.postman.data.api.entity.OrderCreateEntity;

public interface IPostmanOrderAPI {
    static final  String ERROR_CODE_GRAB_IN_SERVICE_TIME = "GRAB_IN_SERVICE_TIME";
    /**
     * Holds the same text as GRAB_IN_BOOK_TIME in IPostmanRecreateOrderApi.
     */
    static final  String ERROR_CODE_GRAB_IN_BOOK_TIME = "GRAB_IN_BOOK_TIME";



    void createOrder(OrderCreateEntity orderCreateEntity);

}
