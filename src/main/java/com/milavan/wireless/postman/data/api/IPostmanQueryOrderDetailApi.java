/*
 * Declares one call that queries an order's detail by its id.
 */
package com.milavan.wireless.postman.data.api;

public interface IPostmanQueryOrderDetailApi {

    void queryOrderDetail(String orderId);
}
