/*
 * Marker interface for the delivery view; it declares no methods.
 */
package com.milavan.wireless.express.view.tab;

public interface IExpressDeliveryView {


}
