/*
 * Price calculation request at version 1.0, keyed by box host code, cell type and the sender and
 * receiver area ids; all four are strings that default to null.
 */
package com.milavan.wireless.cabinet.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CabinetQueryPriceAndCouponRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.nborderfront.boxservice.calculateprice";

	public String VERSION = "1.0";

	public boolean NEED_ECODE = true;

	public boolean NEED_SESSION = true;

	//菜鸟箱宿主
	public String boxCpCode = null;
	//格口类型
	public String cellType = null;
	//寄件人区域
	public String senderAreaId = null;
	//收件人区域
	public String receiverAreaId = null;
}
