package com.milavan.wireless.homepage.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * This has the same fields as the click reply request except VERSION, which is 1.0 here and 1.1
 * there.
 */
public class MtopMilavanGuoguoAdsExposeReplyRequest implements IMTOPDataObject {
	/**
	 * API name.
	 */
	public String API_NAME = "mtop.milavan.guoguo.ads.expose.reply";
	/**
	 * Version.
	 */
	public String VERSION = "1.0";
	/**
	 * Need encode or not.
	 */
	public boolean NEED_ECODE = false;
	/**
	 * Need auth or not.
	 */
	public boolean NEED_SESSION = true;
	/**
	 * 日志上报，请传ref值
	 */
	public String utArgs = null;
	
	public String account = "0";
}
