/*
 * Cancel reason entity that adds a reasonOrder string to its base type.
 */
package com.milavan.wireless.mtop.response.data;

public class PostmanCancelReason extends BaseCancelResonEntity{
    public String reasonOrder;
}
