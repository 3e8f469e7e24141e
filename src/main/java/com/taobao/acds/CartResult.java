/*
 * Cart response decoded the same way as CartItem, by @FieldId number.
 */
package com.taobao.acds;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

public class CartResult implements Marshal{
	@FieldId(1)
	public String actionValue;
	@FieldId(2)
	public List<CartItem> list;
	@Override
	public void decode(int fieldId, Object value) {
		switch(fieldId){
		case 1:actionValue=(String) value;break;
		// Unchecked cast: the element types are not verified here.
		case 2:list = (List<CartItem>) value;break;
		}
	}

}
