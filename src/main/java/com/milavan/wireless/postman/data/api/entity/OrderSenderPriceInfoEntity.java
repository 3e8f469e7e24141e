/*
 * mtop reply that pairs a message to display with the sender price details.
 */
package com.milavan.wireless.postman.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderSenderPriceInfoEntity  implements IMTOPDataObject {

	public String showMsg;
	public SenderPriceInfoEntity priceInfo;
}
