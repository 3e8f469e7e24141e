/*
 * Serializable mtop reply for order creation, carrying only the new order's id as a string.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderCreateRetEntity implements Serializable, IMTOPDataObject {

	private static final long serialVersionUID = 2701046161248764901L;

	public String orderId;
}
