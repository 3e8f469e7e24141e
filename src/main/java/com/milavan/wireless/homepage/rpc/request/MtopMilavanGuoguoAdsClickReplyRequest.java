package com.milavan.wireless.homepage.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 广告点击回复请求参数
 */
public class MtopMilavanGuoguoAdsClickReplyRequest implements IMTOPDataObject{
	/**
	 * API name.
	 */
	public String API_NAME = "mtop.milavan.guoguo.ads.click.reply";
	/**
	 * Version.
	 */
	public String VERSION = "1.1";
	/**
	 * Need encode or not.
	 */
	public boolean NEED_ECODE = false;
	/**
	 * Need auth or not.
	 */
	public boolean NEED_SESSION = true;
	
	public String utArgs = null;
	
	/**
	 * account defaults to the string "0", while the schedule requests leave it null.
	 */
	public String account = "0";
}
