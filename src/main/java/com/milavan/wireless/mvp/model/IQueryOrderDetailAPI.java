/*
 * Contract for requesting one order's detail by its id.
 */
package com.milavan.wireless.mvp.model;

public interface IQueryOrderDetailAPI {
    void queryOrderDetail(String orderId);
}
