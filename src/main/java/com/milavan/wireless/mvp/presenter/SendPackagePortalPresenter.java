/*
 * Runs a send-package portal screen in two parts: building its entry items from a JSON config, and
 * deciding whether a nearby-courier entry is shown. getSendPackagePortalItemsConfig reads the
 * config from a switcher, with a bundled JSON file as the default. It narrows the config with
 * ChooseNeedJsonUtils, parses it into SendPackagePortalItem objects and passes them to the view.
 * getNearbyPostmanConfig reuses a recent cached location or starts a new locating call, then asks
 * whether to show the entry. The answer arrives as an event and is kept in static fields, so later
 * calls from any instance in the process answer from memory. release cancels a locating call that
 * is still running.
 */
package com.milavan.wireless.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.QueryIsShowNearbyPostmanEntryEvent;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mvp.model.IQueryNearbyPostmanConfigAPI;
import com.milavan.wireless.mvp.model.orange.SendPackagePortalItem;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendPackagePortalView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.configure.ChooseNeedJsonUtils;
import com.milavan.wireless.utils.switcher.OrangeVolansSwitcher;

import java.util.ArrayList;
import java.util.List;

public class SendPackagePortalPresenter extends BasePresenter {
	
	private static final String TAG = SendPackagePortalPresenter.class.getName();

	ISendPackagePortalView mView;
	
	/**
	 * One hour in milliseconds (1000 * 60 * 60); a cached location older than this is not reused.
	 */
	private static final long LOCATION_EFFECTIVE_TIME = 1000 * 60 * 60;
	
	/**
	 * Locating timeout in milliseconds, passed to startLocating.
	 */
	private static final long LOCATION_TIME_OUT = 5000;
	
	/**
	 * Static, so once a query succeeds this stays true for the life of the process and every
	 * instance skips locating.
	 */
	private static boolean mQueryNearbyPostmanEntrySuccess;
	
	private static boolean mIsShowNearbyPostmanEntry;
	
	/**
	 * Token of the locating call started here, kept so release can cancel it.
	 */
	private CNLocateToken mCurrLocateToken;
	
	private CNLocationManager mLocationManager;
	
	private static final String CONFIG_SEND_PACKAGE_PORTAL_ITEM_FILE_NAME = "send_package_portal_items_config.json";
	
	IQueryNearbyPostmanConfigAPI mQueryNearbyPostmanConfigAPI;
	
	public SendPackagePortalPresenter() {
        mQueryNearbyPostmanConfigAPI = InjectContainer
				.getIQueryNearbyPostmanConfigAPI();
    }
	
	public void setView(ISendPackagePortalView view) {
		mView = view;
	}
	
	/**
	 * 从 Orange 读取 “寄件入口分类” 配置信息
	 */
	public void getSendPackagePortalItemsConfig() {
		// The bundled file's text is the default argument, so the file is read on every call, even
		// when a configured value exists.
		final String configJson = OrangeVolansSwitcher.getInstance()
				.getConfig("common", "send_package_portal_items_360",
						getDefaultSendPackagePortalItemsConfig());
		final String currentDisplayJSON = ChooseNeedJsonUtils.getInstance()
				.getNeedJson(configJson);
		List<SendPackagePortalItem> objects = parseSendPackagePortalItemsConfigJson(currentDisplayJSON);
		mView.buildItemViews(objects);
	}
	
	/**
	 * 将 json 解析为 SendPackagePortalItem
	 */
	private List<SendPackagePortalItem> parseSendPackagePortalItemsConfigJson(String json) {
		List<SendPackagePortalItem> objects = new ArrayList<SendPackagePortalItem>();
		try {
			// Any exception from parsing or conversion discards the partial list and falls through
			// to the fallback below.
			final JSONArray configJSONArray = JSON.parseArray(json);
			final int size = configJSONArray.size();
			for (int i = 0; i < size; i++) {
				SendPackagePortalItem item = JSON
						.toJavaObject(configJSONArray.getJSONObject(i), SendPackagePortalItem.class);
				objects.add(item);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			// 解析错误，使用默认值
			String defaultJson = getDefaultSendPackagePortalItemsConfig();
			// Retries once with the bundled default. If the failing text already was the default,
			// the result is an empty list, which also ends the recursion.
			objects = TextUtils.equals(json, defaultJson) ? new ArrayList<SendPackagePortalItem>() : parseSendPackagePortalItemsConfigJson(defaultJson);
		}
		return objects;
	}
	
	/**
	 * 获取 “寄件入口分类” 默认配置信息，从本地目录
	 */
	private String getDefaultSendPackagePortalItemsConfig() {
		return JsonSaveUtil.getInstance(MilavanApplication.getInstance())
				.getJsonFromFile(CONFIG_SEND_PACKAGE_PORTAL_ITEM_FILE_NAME);
	}
	
	/**
	 * 获取附近的快递员入口配置
	 */
	public void getNearbyPostmanConfig() {
		// Only the first successful query matters; after it, the stored answer is applied directly
		// without locating.
		if (!mQueryNearbyPostmanEntrySuccess) {
			mLocationManager = CNLocationManager.getInstance(MilavanApplication
					.getInstance());
			
			// Reuses the last location if there is one and it is within LOCATION_EFFECTIVE_TIME,
			// which avoids a new locating call.
			if (mLocationManager.getLatestLocation() != null
					&& !mLocationManager.isLatestLocationTimeout(LOCATION_EFFECTIVE_TIME)) {
				CNGeoLocation2D latestLocation2d = mLocationManager.getLatestLocation();
				// The last argument tells the query whether real coordinates are supplied; the
				// failure paths below send 0, 0 with false.
				mQueryNearbyPostmanConfigAPI.queryIsShowNearbyPostmanEntry(latestLocation2d.latitude, latestLocation2d.longitude, true);
			} else {
				// 定位
				mCurrLocateToken = CNLocationManager.getInstance(
						MilavanApplication.getInstance()).startLocating(
						new CNLocationListener() {

							@Override
							public void onLocateSuccess(CNGeoLocation2D geolocation2d) {
								// 定位成功
								mQueryNearbyPostmanConfigAPI
										.queryIsShowNearbyPostmanEntry(
												geolocation2d.latitude,
												geolocation2d.longitude,
												true);

								// Each locating outcome is also reported as an alarm under the
								// same point; failures add an error code and message.
								AppMonitor.Alarm.a("SendMail",
										"MakeOrderLocating");
							}

							@Override
							public void onLocateFail(CNLocateError locateError) {
								// 定位失败
								mQueryNearbyPostmanConfigAPI
										.queryIsShowNearbyPostmanEntry(0, 0, false);

								// A null error still sends the query above but skips the alarm
								// report.
								if (locateError != null) {
									AppMonitor.Alarm.a("SendMail",
											"MakeOrderLocating",
											String.valueOf(locateError.getCode()), locateError
													.getMessage());
								}
							}

							@Override
							public void onLocateTimeout() {
								// 定位超时
								mQueryNearbyPostmanConfigAPI
										.queryIsShowNearbyPostmanEntry(0, 0, false);

								// A timeout is reported with code -1.
								AppMonitor.Alarm.a("SendMail",
										"MakeOrderLocating",
										"-1", "location timeout");
							}

						}, LOCATION_TIME_OUT, false);
			}
		} else {
			if (mIsShowNearbyPostmanEntry) {
				mView.setNearbyPostmanEntryVisibility(View.VISIBLE);
			} else {
				mView.setNearbyPostmanEntryVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Cancels only a locating call that has started and not yet finished. The token is set only
	 * after mLocationManager is assigned, so a non-null token means the manager is there too.
	 */
	public void release() {
		//release currLocateToken
		if(mCurrLocateToken != null && !mLocationManager.isLocateFinished(mCurrLocateToken)){
			mLocationManager.cancelLocating(mCurrLocateToken);
		}
	}
	
	/**
	 * 查询“附近快递员”入口是否显示
	 */
	public void onEvent(QueryIsShowNearbyPostmanEntryEvent event) {
		// A failed or null event changes nothing, so the next getNearbyPostmanConfig call locates
		// and queries again.
		if (event != null && event.isSuccess()) {
			mQueryNearbyPostmanEntrySuccess = true;
			// Stored statically so that later calls can set the visibility without a new query.
			mIsShowNearbyPostmanEntry = event.isShow;
			if (event.isShow) {
				mView.setNearbyPostmanEntryVisibility(View.VISIBLE);
			} else {
				mView.setNearbyPostmanEntryVisibility(View.GONE);
			}
		}
	}

}
