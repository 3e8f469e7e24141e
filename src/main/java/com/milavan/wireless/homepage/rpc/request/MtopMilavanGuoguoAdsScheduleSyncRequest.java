/*
 * Holds public parameters for the ads schedule-sync MTOP API and fixes the ad type and slot to
 * constant strings. The condition field is filled once per instance, at construction, by
 * serializing a new empty adsCondition with fastjson.
 */
package com.milavan.wireless.homepage.rpc.request;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.homepage.rpc.ads.entity.adsCondition;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 二楼同步请求资源参数
 */
public class MtopMilavanGuoguoAdsScheduleSyncRequest implements IMTOPDataObject {
	/**
	 * API name.
	 */
	public String API_NAME = "mtop.milavan.guoguo.ads.schedule.sync";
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
	 * 这里填写一个空的adsCondition对象
	 */
	public String condition = JSON.toJSONString(new adsCondition());
	/**
	 * 广告类型，底层平台使用guoguo_splash
	 */
	public String appName = "guoguo_splash";
	/**
	 * 广告位，底层平台使用29
	 */
	public String pit = "29";
	
	/**
	 * account starts null, and because every field is public a caller sets it, or any other field,
	 * directly.
	 */
	public String account = null;
}
