/*
 * Shows a single survey banner image fetched through the advertisement service, and stays hidden
 * until an image has actually loaded. loadNpsData reads the list returned for the NPS pit id and
 * hands it to refreshNpsData. refreshNpsData checks the first entry, makes the image open the
 * survey link when tapped, and starts the picture load. Only the image-load callback makes the
 * view visible and reports an ad show. A divider line can be toggled on its own through
 * setDiliverView or handleLine.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.constant.LogisticConstants2;
import com.taobao.cainiao.logistic.ui.view.component.listener.LogisticFeedsNpsListener;
import com.taobao.milavan.logistic.util.AdsReporter;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;

import java.util.List;

import unnamed.ApplicationServiceManager;
import unnamed.ImageLoadServiceProxy;
import unnamed.RouterProxy;

public class LogisticDetailFeedsNPSView extends RelativeLayout implements LogisticFeedsNpsListener {

  private ImageView npsImage;
  private ViewGroup dividerLine;

  public static final String TAG = "LogisticDetailFeedsNPS";

  public LogisticDetailFeedsNPSView(Context context) {
    this(context, null);
  }

  public LogisticDetailFeedsNPSView(Context context,
                                    AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LogisticDetailFeedsNPSView(Context context,
                                    AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_feeds_nps_view, this);
    dividerLine = (ViewGroup) findViewById(R.id.logistic_detail_nps_divider_line);
    npsImage = (ImageView) findViewById(R.id.logistic_detail_nps_img);

    // Starts hidden; only a successful image load in refreshNpsData makes it visible, so an empty
    // list or a failed load never leaves a blank gap.
    setVisibility(GONE);
  }

  public void setDiliverView(boolean diliverView) {
    Log.d(TAG, "setDiliverView: " + diliverView);
    // INVISIBLE rather than GONE keeps the divider's space in the layout when it is hidden.
    dividerLine.setVisibility(diliverView ? VISIBLE : INVISIBLE);
  }

  /**
   * Resolves the advertisement service on each call; when it is absent the view is hidden through
   * refreshNpsData(null).
   */
  public void loadNpsData() {
    AdvertisementService adService = (AdvertisementService) ApplicationServiceManager
        .getInstance()
        .findServiceByInterface(AdvertisementService.class.getName());
    if (adService == null) {
      refreshNpsData(null);
      return;
    }
    Log.d(TAG, "obtainRemoteData:" + LogisticConstants2.NPS_PIT_ID);
    // The list returned here is what drives the view; the callback below only logs updates and
    // failures and never calls refreshNpsData.
    List<LdAdsInfoBean> ldAdsInfoBeans = adService
        .getAdByPitIdWithSceneAndCache(
            LogisticConstants2.NPS_PIT_ID,
            new AdvertisementService.AdCallback<LdAdsInfoBean>() {

              @Override
              public void notifyAdUpdate(List<LdAdsInfoBean> list) {
                Log.d(TAG, "notifyAdUpdate: " + JSON.toJSONString(list));
              }

              @Override
              public void onFail(int errorCode, int retryCount, String reason) {
                Log.d(TAG, "notifyAdUpdate:failed:::" + reason);
              }
            });

    Log.d(TAG, "cache data: " + JSON.toJSONString(ldAdsInfoBeans));
    refreshNpsData(ldAdsInfoBeans);
  }

  private void refreshNpsData(List<LdAdsInfoBean> ldAdsInfoBeans) {
    // Only the first entry is used; a null list, an empty list or a null first entry all hide the
    // view.
    if (ldAdsInfoBeans == null || ldAdsInfoBeans.size() <= 0 || ldAdsInfoBeans.get(0) == null) {
      setVisibility(GONE);
      return;
    }
    final LdAdsInfoBean adsInfo = ldAdsInfoBeans.get(0);
    // An entry needs both an image and a survey link; one lacking either is hidden rather than
    // shown blank or unclickable.
    if (TextUtils.isEmpty(adsInfo.surveyImageUrl) || TextUtils.isEmpty(adsInfo.surveyLink)) {
      setVisibility(GONE);
      return;
    }
    final String jumpUrl = adsInfo.surveyLink;

    Log.d(TAG, "refreshNPSData: jumpUrl:" + jumpUrl);

    // The listener is replaced on each refresh, so a tap opens the most recently bound link and
    // reports the click with that entry's tracking args.
    npsImage.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Log.d(TAG, "refreshNPSData: click jumpUrl:" + jumpUrl);
        RouterProxy.getInstance().navigation(getContext(), jumpUrl);
        AdsReporter.getInstance().reportAdClick(getContext(), adsInfo.utLdArgs);
      }
    });
    String imageUrl = LogisticsPackageUtil2.adapterPictureUrl(adsInfo.surveyImageUrl);
    ImageLoadServiceProxy.getInstance().loadImage(imageUrl, new ImageLoadService.ImageLoadCallback() {
      @Override
      public void onCompleted(final String imageUrl, final Bitmap bitmap) {
        // A null or recycled bitmap is handled like a failure and hides the view, since a recycled
        // bitmap cannot be drawn.
        if (bitmap == null || bitmap.isRecycled()) {
          setVisibility(GONE);
          return;
        }

        // The show report is sent only here, after a usable image exists, so an impression is
        // counted only for a banner that is actually displayed.
        setVisibility(VISIBLE);
        AdsReporter.getInstance().reportAdShow(adsInfo.utLdArgs);
        npsImage.setImageBitmap(bitmap);
      }

      @Override
      public void onFailed(Throwable throwable) {
        LogisticDetailFeedsNPSView.this.setVisibility(GONE);
      }
    });

  }

  /**
   * Same divider toggle as setDiliverView, reached through the listener interface.
   */
  @Override
  public void handleLine(boolean need) {
    Log.d(TAG, "handleLine: " + need);
    dividerLine.setVisibility(need ? VISIBLE : INVISIBLE);
  }
}
