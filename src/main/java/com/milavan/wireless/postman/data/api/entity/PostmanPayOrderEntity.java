package com.milavan.wireless.postman.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of the pay-order answer; the page reads only that the payment went through.
 */
public class PostmanPayOrderEntity implements IMTOPDataObject {
}
