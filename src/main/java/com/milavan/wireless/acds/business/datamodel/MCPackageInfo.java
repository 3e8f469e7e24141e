/*
 * Package record with message-style fields and a feature map, ordered newest first by gmtCreate.
 */
package com.milavan.wireless.acds.business.datamodel;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MCPackageInfo extends BaseACDSData implements Serializable, Comparable<MCPackageInfo> {

	private static final long serialVersionUID = -3442293632645813779L;

	public String msgType;
	public String msgSubtype;

	public String msgContent;
	public String bizTime;
	public String gmtCreate;
	
	public String linkType;
	public String linkInfo;

	public String msgBizId;
	
	public String msgTitle;
	public String msgPicUrl;
	
	public Map<String, Object> feature = new HashMap<String, Object>();


	/**
	 * Negating the string comparison puts later gmtCreate values first, for example "b" against
	 * "a" gives a negative result. An empty gmtCreate sorts after a filled one, two empty values
	 * compare equal, and a null other returns -1.
	 */
	@Override
	public int compareTo(MCPackageInfo another) {
		if(another == null || TextUtils.isEmpty(another.gmtCreate)){
			return another != null && TextUtils.isEmpty(gmtCreate) ? 0 : -1;
		}else if(TextUtils.isEmpty(gmtCreate)){
			return 1;
		}else{
			return -gmtCreate.compareTo(another.gmtCreate);
		}
	}
	
	
}
