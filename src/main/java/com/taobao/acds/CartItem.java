/*
 * Cart entry filled field by field through Marshal.decode, whose numbers match the @FieldId
 * values.
 */
package com.taobao.acds;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

public class CartItem implements Marshal{

	@FieldId(1)
	public int price;
	@FieldId(2)
	public String id;
	@FieldId(3)
	public String imgUrl;

	@Override
	public void decode(int num, Object value) {
		switch(num){
			// Unknown numbers are ignored, and a null price value throws on unboxing.
			case 1:price = (Integer) value;break;
			case 2:id = (String) value;break;
			case 3:imgUrl = (String) value;break;
		}
	}
}
