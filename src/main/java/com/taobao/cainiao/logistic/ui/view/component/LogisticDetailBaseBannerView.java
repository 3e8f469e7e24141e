/*
 * Binds an advertising banner from the package's ad data and handles its exposure and click
 * reporting and navigation to the ad's target. setData resolves the guoguo business service once
 * and passes the entity found under the "bannerDTO" type to the subclass's bindBanner. Exposure
 * and click each send the feedback URLs to AdFeedbackReporter, the SLS monitor, SPM tracking and
 * AdsReporter. They also toggle the container-wide flag needsRefresh, so an exposure is reported
 * only once until something such as a click clears the flag. Clicks either route into another app
 * through the business service or open the banner link, and fall back to the link when the app
 * launch fails.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.velrinix.wrieless.advertisement.ui.util.AdFeedbackReporter;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailServiceTemplateBaseUI;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.milavan.logistic.util.AdsReporter;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.listener.IRouterDeeplinkResult;

import java.util.HashMap;

import unnamed.LogUtil2;
import unnamed.LogisticDetailContainer;
import unnamed.RouterProxy;
import unnamed.ServiceManager;
import unnamed.SpmTracker;

public abstract class LogisticDetailBaseBannerView extends
		LogisticDetailTemplateBaseLayout {

	/**
	 * Looked up lazily from ServiceManager in setData and reportBannerMonitor, and may stay null.
	 * When it is null, navigation goes through RouterProxy and the jump into another app is
	 * abandoned.
	 */
	private LogisticDetailGuoguoBusiness mGuoguoBusiness;

	public LogisticDetailBaseBannerView(Context context) {
		this(context, null);
	}

	public LogisticDetailBaseBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LogisticDetailBaseBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public abstract int getLayoutId();

	@Override
	public abstract void initView();

	@Override
	public void setData(LogisticsDetailServiceTemplateBaseUI data, LogisticsPackageDO mBagDatas,
			LogisticDetailJsManager jsManager) {
		// Without package data nothing is bound, so both the service lookup and bindBanner are
		// skipped.
		if (mBagDatas == null) {
			return;
		}

		if (this.mGuoguoBusiness == null) {
			this.mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance()
					.findServiceByInterface(LogisticDetailGuoguoBusiness.class
							.getName());
		}
		// Subclasses receive the findByTypeName result for "bannerDTO" from the ADS_SERVICE_V2
		// attribute as is.
		bindBanner(LogisticDetailAdsTypeManager.findByTypeName(mBagDatas.extPackageAttr.ADS_SERVICE_V2, "bannerDTO"));
	}

	public abstract void bindBanner(LdAdsCommonEntity data);

	public void reportExposure(final LdAdsCommonEntity ldAdsCommonEntity) {
		// Skips when there is no material content or when needsRefresh is already set. The flag
		// lives on the container singleton, so it acts as a once-only latch shared beyond this
		// view.
		if (TextUtils.isEmpty(ldAdsCommonEntity.materialContentString) || LogisticDetailContainer.getInstance().needsRefresh) {
			return;
		}

		// BANNER 曝光上报
		AdFeedbackReporter.report("EXPOSURE", ldAdsCommonEntity.materialContentMapper.adFeedbackUrls);
		//监控
		reportBannerMonitor(ldAdsCommonEntity.materialContentMapper.adFeedbackUrls, "EXPOSURE");
		//控制日志
		SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "detail_adsbanner_display", buildTrackParams(ldAdsCommonEntity));
		//广告上报
		AdsReporter.getInstance().reportAdShowWithArgs(ldAdsCommonEntity.utLdArgs, ldAdsCommonEntity.materialContentString);

		// Sets the latch so later calls do not report the same exposure again; onAdClick clears
		// it.
		LogisticDetailContainer.getInstance().needsRefresh = true;
	}

	public void onAdClick(final LdAdsCommonEntity ldAdsCommonEntity) {
		// A click without a banner link does nothing, even when a custom router URL exists,
		// because the link is what routing falls back to.
		if (ldAdsCommonEntity.materialContentMapper == null || TextUtils.isEmpty(ldAdsCommonEntity.materialContentMapper.bannerLink)) {
			return;
		}
		//BANNER 点击上报
		AdFeedbackReporter.report("CLICK", ldAdsCommonEntity.materialContentMapper.adFeedbackUrls);
		//监控
		reportBannerMonitor(ldAdsCommonEntity.materialContentMapper.adFeedbackUrls, "CLICK");
		// 跳转到广告落地页
		routeBannerLink(ldAdsCommonEntity, true);
		//控制日志
		SpmTracker.sendPageControlProps("Page_CNMailDetail",
				"detail_adsbanner", buildTrackParams(ldAdsCommonEntity));
		// Clearing the latch lets the next reportExposure call report again.
		LogisticDetailContainer.getInstance().needsRefresh = false;
		//广告上报
		AdsReporter.getInstance().reportAdClickWithArg(mContext, ldAdsCommonEntity.utLdArgs, ldAdsCommonEntity.materialContentString);
	}

	/**
	 * Builds the SPM properties shared by the exposure and click logs: actionId, an optional
	 * adSource, uniqueKey (an empty string when absent) and the retry count from
	 * LogisticDetailState. For example, a count of 1 gives requestCount "1" and firstRequest "1",
	 * and a count of 3 gives "3" and "0".
	 */
	private HashMap<String, String> buildTrackParams(LdAdsCommonEntity ldAdsCommonEntity) {
		HashMap<String, String> params = new HashMap<>();
		params.put("actionId", ldAdsCommonEntity.id);
		if (!TextUtils.isEmpty(ldAdsCommonEntity.materialContentMapper.adSource)) {
			params.put("adSource", ldAdsCommonEntity.materialContentMapper.adSource);
		}
		if (!TextUtils.isEmpty(ldAdsCommonEntity.materialContentMapper.uniqueKey)) {
			params.put("uniqueKey", ldAdsCommonEntity.materialContentMapper.uniqueKey);
		} else {
			params.put("uniqueKey", "");
		}

		int requestCount = LogisticDetailState.getInstance().getRetryCount();
		params.put("requestCount", String.valueOf(requestCount));
		if (requestCount == 1) {
			params.put("firstRequest", "1");
		} else {
			params.put("firstRequest", "0");
		}

		return params;
	}

	/**
	 * Uses custom app routing only when isAdxBanner is exactly "true" and urlScheme is non-empty;
	 * otherwise it opens bannerLink. A null entity or mapper does nothing. With reportEnd true,
	 * the outcome of the app jump is logged as call_to_end.
	 */
	public void routeBannerLink(final LdAdsCommonEntity ldAdsCommonEntity, boolean reportEnd) {
		if (ldAdsCommonEntity != null && ldAdsCommonEntity.materialContentMapper != null) {
			String source = ldAdsCommonEntity.materialContentMapper.adSource;
			String routerUrl = ldAdsCommonEntity.materialContentMapper.urlScheme;
			String fallbackUrl = ldAdsCommonEntity.materialContentMapper.bannerLink;
			boolean useCustomRouter =
					TextUtils.equals("true", ldAdsCommonEntity.materialContentMapper.isAdxBanner) &&
							!TextUtils.isEmpty(routerUrl);
			if (!useCustomRouter) {
				navigateBanner(ldAdsCommonEntity);
			} else {
				// Without the business service the app jump cannot be tried, so it logs and
				// returns without falling back to bannerLink.
				if (mGuoguoBusiness == null) {
					LogUtil2.e("LogisticDetailBaseBannerView", "try router other app, mGuoguoBusiness is null");
					SpmTracker.sendPageControlClick("Page_CNMailDetail", "ld_router_other_app_business_null");
					return;
				}
				String uid = TextUtils.isEmpty(ldAdsCommonEntity.materialContentMapper.uniqueKey) ? "" : ldAdsCommonEntity.materialContentMapper.uniqueKey;
				// success is the synchronous return value of the routing call. The callbacks
				// forward launch and result events to the overridable hooks below.
				boolean success = mGuoguoBusiness.routerOtherAppByPackageName(mContext, routerUrl, fallbackUrl, uid, new IRouterDeeplinkResult() {

					@Override
					public void onPreLaunch() {
						LogisticDetailBaseBannerView.this.onRouterPreLaunch(ldAdsCommonEntity);
					}

					@Override
					public void onResult(boolean success) {
						LogisticDetailBaseBannerView.this.onRouterResult(ldAdsCommonEntity, success);
					}

				});
				if (reportEnd) {
					reportCallToEnd(source, routerUrl, success);
				}
				// 拉去其他app失败，降级到原来的落地页
				if (!success) {
					fallbackRoute(ldAdsCommonEntity);
				}
			}
		}
	}

	/**
	 * Empty hook for subclasses, called from the router's onPreLaunch callback.
	 */
	public void onRouterPreLaunch(final LdAdsCommonEntity ldAdsCommonEntity) {
	}

	/**
	 * Empty hook for subclasses. It receives the router's result and also gets false whenever
	 * fallbackRoute runs.
	 */
	public void onRouterResult(final LdAdsCommonEntity ldAdsCommonEntity, boolean success) {
	}

	/**
	 * Both branches report failure through onRouterResult; only the branch with a non-null entity
	 * and mapper also opens bannerLink.
	 */
	private void fallbackRoute(final LdAdsCommonEntity ldAdsCommonEntity) {
		if (ldAdsCommonEntity != null && ldAdsCommonEntity.materialContentMapper != null) {
			//降级到原来的链接
			navigateBanner(ldAdsCommonEntity);
			onRouterResult(ldAdsCommonEntity, false);
		} else {
			onRouterResult(ldAdsCommonEntity, false);
		}
	}

	/**
	 * Opens bannerLink through the business service when it is present. Otherwise it uses
	 * RouterProxy with cnb_noCheckSafeUrl set to true in the bundle.
	 */
	private void navigateBanner(final LdAdsCommonEntity ldAdsCommonEntity) {
		if (ldAdsCommonEntity == null || ldAdsCommonEntity.materialContentMapper == null) {
			return;
		}
		String bannerLink = ldAdsCommonEntity.materialContentMapper.bannerLink;
		if (mGuoguoBusiness != null) {
			mGuoguoBusiness.handleH5(bannerLink, mContext);
		} else {
			Bundle bundle = new Bundle();
			bundle.putBoolean("cnb_noCheckSafeUrl", true);
			RouterProxy.getInstance().navigation(mContext, bannerLink, bundle);
		}
	}

	/**
	 * Logs the app-routing outcome with source, link URL, the result as "true" or "false" and a
	 * fixed pitId of "10".
	 */
	private void reportCallToEnd(String source, String linkUrl, boolean callSuccess) {
		HashMap<String, String> propers = new HashMap<>();
		propers.put("source", source);
		propers.put("linkUrl", linkUrl);
		propers.put("result", callSuccess ? "true" : "false");
		propers.put("pitId", "10");
		SpmTracker.sendPageControlProps("Page_CNMailDetail", "call_to_end", propers);
	}

	/**
	 * Both arguments must be non-empty. The service is looked up here as well in case setData has
	 * not resolved it, and the report is dropped silently if the service is still unavailable.
	 */
	public void reportBannerMonitor(String feedBakUrl, String type) {
		if (TextUtils.isEmpty(type)) {
			return;
		}
		if (TextUtils.isEmpty(feedBakUrl)) {
			return;
		}
		if (mGuoguoBusiness == null) {
			mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance()
					.findServiceByInterface(LogisticDetailGuoguoBusiness.class
							.getName());
		}
		if (mGuoguoBusiness != null) {
			mGuoguoBusiness.reportBannerSlsMonitor(feedBakUrl, type);
		}
	}

	//tanx事件上报
	public void reportTanxTrack(String reportType, LdAdsCommonEntity ldAdsCommonEntity) {
		// reportType serves as the feedback event name, the monitor type and the suffix of the SPM
		// field, so "CLICK" logs the field "tanx_CLICK". Unlike reportExposure, this path has no
		// needsRefresh check and can report repeatedly.
		if (TextUtils.isEmpty(reportType) || TextUtils.isEmpty(ldAdsCommonEntity.materialContentString)) {
			return;
		}
		//BANNER 上报
		AdFeedbackReporter.report(reportType, ldAdsCommonEntity.materialContentMapper.adFeedbackUrls);
		//监控
		reportBannerMonitor(ldAdsCommonEntity.materialContentMapper.adFeedbackUrls, reportType);
		//控制日志
		HashMap<String, String> propers = new HashMap<>();
		propers.put("actionId", ldAdsCommonEntity.id);
		if (!TextUtils.isEmpty(ldAdsCommonEntity.materialContentMapper.adSource)) {
			propers.put("adSource", ldAdsCommonEntity.materialContentMapper.adSource);
		}
		SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "tanx_" + reportType, propers);
	}
}
