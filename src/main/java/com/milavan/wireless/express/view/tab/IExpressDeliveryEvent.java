/*
 * Callback the delivery fragment's host activity must implement; onAttach enforces this.
 */
package com.milavan.wireless.express.view.tab;

public interface IExpressDeliveryEvent {
    boolean onBackKeyPressed();
}
