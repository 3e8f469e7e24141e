/*
 * Extends a message with mail number, order code and cp and act codes and names. It counts as a
 * taobao package when msgSubtype equals "taobao", and it orders by bizTime instead of gmtCreate.
 */
package com.milavan.wireless.acds.business.datamodel;

import android.text.TextUtils;

public class MCLogisticsMessageInfo extends MCMessageInfo {

	private static final long serialVersionUID = 2758791519797877448L;

	public String mailNo;
	public String orderCode;
	public String cpCode;
	public String cpName;
	public String actCode;
	public String actName;
	
	public boolean isTaoPackage(){
		return "taobao".equals(msgSubtype);
	}

	
	/**
	 * Newest bizTime comes first, for example "b" against "a" gives a negative result. An empty
	 * bizTime sorts last, two empty values compare equal, and a null other returns -1.
	 */
	@Override
	public int compareTo(MCMessageInfo another) {
		if(another == null || TextUtils.isEmpty(another.bizTime)){
			return (another != null && TextUtils.isEmpty(bizTime)) ? 0 : -1;
		}else if(TextUtils.isEmpty(bizTime)){
			return 1;
		}else{
			return -bizTime.compareTo(another.bizTime);
		}
	}

}
