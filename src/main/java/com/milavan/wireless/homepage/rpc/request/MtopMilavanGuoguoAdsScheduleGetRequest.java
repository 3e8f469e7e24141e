package com.milavan.wireless.homepage.rpc.request;

import com.milavan.wireless.MilavanApplication;
import com.ut.device.UTDevice;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 二楼资源请求参数
 */
public class MtopMilavanGuoguoAdsScheduleGetRequest implements IMTOPDataObject {
	/**
	 * API name.
	 */
	public String API_NAME = "mtop.milavan.guoguo.ads.schedule.get";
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
	public boolean NEED_SESSION = false;
	/**
	 * 广告类型，底层平台使用guoguo_splash
	 */
	public String appName = "guoguo_splash";
	/**
	 * 广告位，底层平台使用29
	 */
	public String pit = "29";
	/**
	 * 请传utdid
	 */
	public String device = UTDevice.getUtdid(MilavanApplication.getInstance());
	
	/**
	 * account is null by default. device is filled from UTDevice when the object is built, so the
	 * application instance must already exist.
	 */
	public String account = null;
}
