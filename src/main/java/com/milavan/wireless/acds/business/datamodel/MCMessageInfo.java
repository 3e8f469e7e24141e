package com.milavan.wireless.acds.business.datamodel;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MCMessageInfo extends BaseACDSData implements Serializable, Comparable<MCMessageInfo> {

	private static final long serialVersionUID = -3442293632645813779L;

	public String msgID;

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


	@Override
	public int compareTo(MCMessageInfo another) {
		// Two empty gmtCreate values are equal. Otherwise a null or empty other puts this item first.
		// An empty gmtCreate of its own puts it after the other.
		if(another != null && TextUtils.isEmpty(another.gmtCreate) && TextUtils.isEmpty(gmtCreate)){
			return 0;
		}else if(another == null || TextUtils.isEmpty(another.gmtCreate)){
			return -1;
		}else if(TextUtils.isEmpty(gmtCreate)){
			return 1;
		}else{
			return -gmtCreate.compareTo(another.gmtCreate);
		}
	}
	
	
}
