/*
 * Holds the bubble data for one package as a process-wide singleton, and writes it into a marker's
 * MarkerEntity and AmapMarker. setBagObject loads ad, atmosphere, reminder and weather data from
 * the package. applyBubbleToMarker then picks one bubble kind in priority order: a reminder bubble
 * with a strategyId, then an ad bubble with a title, then a normal bubble built from the passed
 * texts with weather and atmosphere added. Each kind sets texts, icon, style, clickType and sends
 * exposure reports. Because the instance is shared, data from the last setBagObject or setter
 * carries over to every later call.
 */
package com.taobao.cainiao.logistic.ui.view.amap.ui;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.BaseWeather;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.NewExtPackageAttr;
import com.taobao.milavan.logistic.response.model.ReminderDTO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerStyle;
import com.taobao.cainiao.logistic.ui.view.amap.entity.MarkerEntity;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;
import com.taobao.cainiao.logistic.ui.view.amap.model.BaseBubbleDO;
import com.taobao.cainiao.logistic.ui.view.entity.ImageSourceEntity;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.logistic.util.BuryPointUtil;
import com.taobao.cainiao.logistic.util.LogisticDetailAdvertiseReportManager;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.cainiao.service.manager.CNServiceManager;

public class MapAnnotationDataHandler {
    /**
     * Created once and overwritten on each setBubbleDto call.
     */
    private BaseBubbleDO mBaseBubbleDo;
    /**
     * Set by setBagObject or setAdsDto.
     */
    private LdAdsCommonEntity mAdsDto;
    /**
     * Reminder bubble, null when the package has no LSA_EXCEPTION_SERVICE.
     */
    private ReminderDTO mBubbleDto;
    private LdAdsCommonEntity mBubbleAtmosphereEntity;
    /**
     * Weather from the full-screen source, used only when mMapWeather is null.
     */
    private BaseWeather mFullScreenWeather;
    private BaseWeather mMapWeather;
    private LogisticsPackageDO mBagObject;

    /**
     * One of the three strategy ids isHurryBubble accepts; these fields are public and not final,
     * so callers can reassign them.
     */
    public static String STRATEGY_URGENCY_WAREHOUSE_FINAL_ORDER = "1";

    public static String STRATEGY_URGENCY_WAREHOUSE_NOT_FINAL_ORDER = "2";

    public static String STRATEGY_URGENCY_NOT_WAREHOUSE_ORDER = "3";

    /**
     * Volatile for double-checked locking; getInstance is also synchronized, so the outer lock
     * already serialises creation.
     */
    private static volatile MapAnnotationDataHandler instance;

    public static synchronized MapAnnotationDataHandler getInstance() {
        if (instance == null) {
            synchronized (MapAnnotationDataHandler.class) {
                if (instance == null) {
                    instance = new MapAnnotationDataHandler();
                }
            }
        }
        return instance;
    }

    private MapAnnotationDataHandler() {
    }

    /**
     * The ad branch sets zIndex 90; the other branches leave zIndex unchanged.
     */
    public void applyBubbleToMarker(@DrawableRes int bubbleIconId, String topText, String bottomText,
                                    NormalMarkerStyle calloutStyle, AmapMarker marker, MarkerEntity mapMarkerNormalViewEntity) {
        // Stores the texts in mBaseBubbleDo first, because the normal branch reads them from
        // there.
        setBubbleDto(bubbleIconId, topText, bottomText, calloutStyle);
        //带气泡
        if ((mBubbleDto != null) && (!TextUtils.isEmpty(mBubbleDto.strategyId))) {
            updateExceptionEntity(topText, bottomText, calloutStyle, marker,
                    mapMarkerNormalViewEntity);
        } else if (mAdsDto != null && mAdsDto.materialContentMapper != null
                && !TextUtils.isEmpty(mAdsDto.materialContentMapper.title)) {
            updateAdsEntity(marker, mapMarkerNormalViewEntity);
            marker.zIndex = 90;
        } else {  //正常气泡
            updateNormalEntity(mBaseBubbleDo, marker, mapMarkerNormalViewEntity);
        }
    }

    /**
     * 更新催单数据
     */
    private void updateExceptionEntity(String topText, String bottomText, NormalMarkerStyle calloutStyle,
                                       AmapMarker marker, MarkerEntity entity) {
        // Strategy "1" on a package that is being delivered gives a HURRY click. Any other
        // strategy with a title replaces only the bottom text and leaves topText as the entity had
        // it.
        if (isHurryBubble(mBubbleDto)) {   //催单
            entity.topText = topText;
            entity.bottomText = bottomText;
            marker.clickType = AmapMarker.CLICK_TYPE.HURRY;
        } else {
            if (!TextUtils.isEmpty(mBubbleDto.title)) {
                entity.bottomText = mBubbleDto.title;
                marker.clickType = AmapMarker.CLICK_TYPE.CUSTOM_BUBBLE;
            } else { //正常气泡
                entity.bottomText = bottomText;
                entity.topText = topText;
                marker.clickType = AmapMarker.CLICK_TYPE.CUSTOM_BUBBLE;
            }
        }
        // The image and the shake animation are added on top of whichever text branch ran.
        if (!TextUtils.isEmpty(mBubbleDto.imgUrl)) {
            entity.imageEntity = new ImageSourceEntity(mBubbleDto.imgUrl);
        }
        if (mBubbleDto.feature != null && mBubbleDto.feature.retention) {
            entity.animationConfig = MapAnnotationFactory.createShakeBuddleAnim();
        }

        // A null calloutStyle keeps the entity's current style.
        if (calloutStyle != null) {
            entity.markerStyle = calloutStyle;
        }

        // Sends an exposure event on every call.
        BuryPointUtil.LsaBuryPoint(mBagObject, mBubbleDto,
                "detail_errorbubbledisplay",
                BuryPointUtil.BuryType.BURY_TYPE_SHOW);
    }

    /**
     * 在气泡上添加氛围动效
     *
     * @param entity marker绘制entity
     */
    public void addBubbleAtmosphere(AmapMarker marker, MarkerEntity entity) {
        // Needs a material image. It overrides any clickType already set and reports an exposure
        // on each call.
        if (mBubbleAtmosphereEntity == null || mBubbleAtmosphereEntity.materialContentMapper == null
                || TextUtils.isEmpty(mBubbleAtmosphereEntity.materialContentMapper.materialImg)) {
            return;
        }
        marker.annotationParam = mBubbleAtmosphereEntity.materialContentMapper.materialAction;
        entity.atmosphereImageUrl = mBubbleAtmosphereEntity.materialContentMapper.materialImg;
        marker.clickType = AmapMarker.CLICK_TYPE.ATMOSPHERE_JUMP_PAGE;
        //埋点
        MilavanStatistics.ctrlShow("Page_CNMailDetail",
                "detail_map_carbubbledisplay");
        LogisticDetailAdvertiseReportManager.getInstance()
                .reportShow(mBubbleAtmosphereEntity.utLdArgs);
    }

    /**
     * 移除气泡上的氛围动效
     *
     * @param entity marker绘制entity
     */
    public void removebubbleAtmosphere(AmapMarker marker, MarkerEntity entity) {
        // Clears clickType even when an ad or reminder branch set it.
        marker.annotationParam = null;
        entity.atmosphereImageUrl = null;
        marker.clickType = null;
    }

    private boolean isHurryBubble(ReminderDTO bubble) {
        // An empty strategyId returns false before mBagObject is read. A matching strategy
        // requires mBagObject and its status to be non-null.
        return !TextUtils.isEmpty(bubble.strategyId)
                && (bubble.strategyId.equals(STRATEGY_URGENCY_WAREHOUSE_FINAL_ORDER)
                || bubble.strategyId.equals(STRATEGY_URGENCY_WAREHOUSE_NOT_FINAL_ORDER)
                || bubble.strategyId.equals(STRATEGY_URGENCY_NOT_WAREHOUSE_ORDER))
                && UsrLogisticStatus.DELIVERING.getStatus().equals(mBagObject.status.statusCode);
    }

    /**
     * 普通气泡
     */
    public void updateNormalEntity(BaseBubbleDO bubbleDto, AmapMarker marker,
                                   MarkerEntity entity) {
        //正常气泡
        entity.iconEntity = new ImageSourceEntity(bubbleDto.infowindowIcon);
        // Icon and both texts come from bubbleDto, which applyBubbleToMarker passes as
        // mBaseBubbleDo.
        entity.topText = bubbleDto.bubbleTopText;
        entity.bottomText = bubbleDto.bubbleBottomText;
        // Weather for part of the map takes precedence over full-screen weather.
        BaseWeather existWeather = mMapWeather != null ? mMapWeather : mFullScreenWeather;

        //把天气放到气泡里面
        if (existWeather != null) {
            // For example, "In transit" becomes "In transit" plus the spacer string plus the
            // weather; an empty bottom text gets the weather alone.
            if (!TextUtils.isEmpty(entity.bottomText)) {
                String space = CNServiceManager.getInstance().getApplicationContext()
                        .getString(R.string.logistic_detail_exception_weather_space_text);
                entity.bottomText = entity.bottomText + space;
            } else {
                entity.bottomText = "";
            }

            //有天气描述时展示描述，否则展示天气文案
            if (!TextUtils.isEmpty(existWeather.weatherDesc)) {
                entity.bottomText = entity.bottomText + existWeather.weatherDesc;
            } else {
                // Used only when weatherDesc is empty; the raw weather value is formatted into a
                // resource string.
                String weather = CNServiceManager.getInstance().getApplicationContext()
                        .getString(R.string.logistic_detail_exception_weather_text,
                                existWeather.weather);
                entity.bottomText = entity.bottomText + weather;
            }
        }

        //气泡中添加氛围动效
        addBubbleAtmosphere(marker, entity);

        // A null bubbleStyle keeps the entity's current style.
        if (bubbleDto.bubbleStyle != null) {
            entity.markerStyle = bubbleDto.bubbleStyle;
        }
    }

    /**
     * 广告类型气泡
     */
    public void updateAdsEntity(AmapMarker marker, MarkerEntity entity) {
        // Requires materialContentMapper to be non-null, which applyBubbleToMarker checks before
        // calling. An exposure is reported on each call.
        entity.iconEntity = new ImageSourceEntity(mAdsDto.materialContentMapper.hintIconUrl);
        entity.topText = mAdsDto.materialContentMapper.title;
        //广告气泡的埋点
        MilavanStatistics
                .ctrlShow("Page_CNMailDetail", "detail_map_bubbledisplay");
        LogisticDetailAdvertiseReportManager.getInstance().reportShow(mAdsDto.utLdArgs);
        // Without a link, the arrow and clickType are left unchanged.
        if (!TextUtils.isEmpty(mAdsDto.materialContentMapper.bubbleLink)) {
            //点击跳转时使用
            marker.annotationParam = mAdsDto.materialContentMapper.bubbleLink;
            entity.showArrow = true;
            marker.clickType = AmapMarker.CLICK_TYPE.ADS_JUMP_PAGE;
        }
        // The animation and IMAGE style are applied whether or not a link exists.
        entity.animationConfig = MapAnnotationFactory.createNormalBuddleAnim();
        entity.markerStyle = NormalMarkerStyle.IMAGE;
    }

    /**
     * bagObject and its extPackageAttr must be non-null. mBubbleDto is cleared when
     * LSA_EXCEPTION_SERVICE is null.
     */
    public void setBagObject(LogisticsPackageDO bagObject) {
        // Both ad entities come from the same ADS_SERVICE_V2 object, picked out by different keys,
        // and both are null when it is absent.
        this.mBagObject = bagObject;
        NewExtPackageAttr extAttr = bagObject.extPackageAttr;
        this.mAdsDto = extAttr.ADS_SERVICE_V2 == null ? null :
                LogisticDetailAdsTypeManager.getTargetPitEntity(extAttr.ADS_SERVICE_V2,
                        "bubbleDTO");
        this.mBubbleAtmosphereEntity = extAttr.ADS_SERVICE_V2 != null ?
                LogisticDetailAdsTypeManager.getTargetPitEntity(extAttr.ADS_SERVICE_V2,
                        "logistic_detail_map_bubble_atmosphere") : null;

        this.mBubbleDto = extAttr.LSA_EXCEPTION_SERVICE == null ? null :
                extAttr.LSA_EXCEPTION_SERVICE.BUBBLE;

        // Both weather values are refreshed on each call, so a package without weather clears the
        // previous package's weather.
        this.mFullScreenWeather = LogisticDetailDataUtil.getFullScreenWeather(bagObject);
        this.mMapWeather = LogisticDetailDataUtil.getPartWeather(bagObject);
    }

    /**
     * The same test that selects the reminder branch in applyBubbleToMarker.
     */
    public boolean isExceptionEntity() {
        return mBubbleDto != null && !TextUtils.isEmpty(mBubbleDto.strategyId);
    }

    public void setBubbleDto(@DrawableRes int bubbleIconId, String topText, String bottomText,
                             NormalMarkerStyle calloutStyle) {
        // getBubbleDto returns this same instance, so a holder of it sees later overwrites.
        if (mBaseBubbleDo == null) {
            mBaseBubbleDo = new BaseBubbleDO();
        }
        mBaseBubbleDo.infowindowIcon = bubbleIconId;
        mBaseBubbleDo.bubbleTopText = topText;
        mBaseBubbleDo.bubbleBottomText = bottomText;
        mBaseBubbleDo.bubbleStyle = calloutStyle;
    }

    public BaseBubbleDO getBubbleDto() {
        return mBaseBubbleDo;
    }

    /**
     * Replaces the value from setBagObject until the next setBagObject call.
     */
    public void setAdsDto(LdAdsCommonEntity adsDto) {
        this.mAdsDto = adsDto;
    }

    public void setBubbleAtmosphereEntity(LdAdsCommonEntity bubbleAtmosphereEntity) {
        this.mBubbleAtmosphereEntity = bubbleAtmosphereEntity;
    }
}
