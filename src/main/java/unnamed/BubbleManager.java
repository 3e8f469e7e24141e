/*
 * Builds the content of one map marker bubble from a package's reminder, ad and weather data,
 * writing texts, icons, click behaviour and styles into the AmapMarker and MarkerEntity passed in.
 * setPackage (or the setters) must run first to load the package, reminder, ad entries and weather
 * into the shared singleton's fields. showBubble then picks one fill path: reminder bubble, ad
 * bubble or default bubble. The default path also appends weather text and may add an atmosphere
 * image. Every method first checks $ipChange and, when it holds an IpChange, hands its arguments
 * to ipc$dispatch instead of running its own body.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.BaseWeather;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.NewExtPackageAttr;
import com.taobao.milavan.logistic.response.model.ReminderDTO;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerStyle;
import com.taobao.cainiao.logistic.ui.view.amap.entity.MarkerEntity;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;
import com.taobao.cainiao.logistic.ui.view.amap.model.BaseBubbleDO;
import com.taobao.cainiao.logistic.ui.view.entity.ImageSourceEntity;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.milavan.logistic.util.AdsReporter;
import com.taobao.cainiao.logistic.util.BuryPointUtil;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;

public class BubbleManager {

    /**
     * Null by default, so the instanceof checks fail and each method runs its own body; once set,
     * every method forwards to ipc$dispatch and returns its result (or nothing) without touching
     * any field.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Single shared instance, so data loaded by setPackage for one package stays in the fields
     * until the next setPackage or setter call replaces it.
     */
    private static volatile BubbleManager instance;

    /**
     * Created once by setBubbleData and then overwritten in place on every call, so callers
     * holding the result of getBubbleData see later changes.
     */
    private BaseBubbleDO bubbleData;
    /**
     * Ad entry looked up under the type name "bubbleDTO"; showBubble uses the ad path only when
     * its materialContentMapper has a non-empty title.
     */
    private LdAdsCommonEntity mAdsDto;

    /**
     * Exception reminder for the bubble; a non-empty strategyId gives it priority over both the ad
     * and the default bubble.
     */
    private ReminderDTO reminder;
    /**
     * fillBubble uses this only when realtimeWeather is null.
     */
    private BaseWeather forecastWeather;
    private BaseWeather realtimeWeather;
    private LogisticsPackageDO mBagObject;

    private BubbleManager(){};

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * volatile makes the fully built object visible to other threads.
     */
    public static synchronized BubbleManager getInstance(){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (BubbleManager)ipChange.ipc$dispatch("49bf8d69", new Object[]{});
        }
        if (instance == null) {
            synchronized (BubbleManager.class) {
                if (instance == null) {
                    instance = new BubbleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Public and not final, so reassigning them changes which strategy ids isHurryReminder
     * accepts.
     */
    public static String STRATEGY_ID_ONE = "1";
    public static String STRATEGY_ID_TWO = "2";
    public static String STRATEGY_ID_THREE = "3";

    /**
     * Chooses one fill path in priority order. For example, with reminder.strategyId "2" the
     * reminder path runs even if an ad title exists; with no strategyId but an ad title "Sale" the
     * ad path runs; otherwise the caller's defaults are used.
     */
    public void showBubble(@DrawableRes int infowindowIcon, String bubbleTopText,
                           String bubbleBottomText, NormalMarkerStyle bubbleStyle, AmapMarker data, MarkerEntity layoutData) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("7bcb6e1", new Object[]{this, new Integer(infowindowIcon), bubbleTopText, bubbleBottomText, bubbleStyle, data, layoutData});
            return;
        }

        // Stored before the branch, so getBubbleData reflects the latest defaults even when the
        // reminder or ad path is taken, and fillBubble can read them below.
        setBubbleData(infowindowIcon, bubbleTopText, bubbleBottomText, bubbleStyle);

        if (reminder != null && !TextUtils.isEmpty(reminder.strategyId)) {
            fillErrorBubble(bubbleTopText, bubbleBottomText, bubbleStyle, data, layoutData);
            return;
        }

        if (mAdsDto != null && mAdsDto.materialContentMapper != null &&
                !TextUtils.isEmpty(mAdsDto.materialContentMapper.title)) {
            fillAdsBubble(data, layoutData);
            // Only the ad path raises the marker's zIndex; the other paths leave data.zIndex as
            // the caller set it.
            data.zIndex = 90;
            return;
        }

        fillBubble(bubbleData, data, layoutData);
    }

    /**
     * Requires reminder to be non-null, which showBubble checks before calling it.
     */
    private void fillErrorBubble(String bubbleTopText, String bubbleBottomText,
                                 NormalMarkerStyle bubbleStyle, AmapMarker data, MarkerEntity layoutData) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a7608fee", new Object[]{this, bubbleTopText, bubbleBottomText, bubbleStyle, data, layoutData});
            return;
        }

        //催单文案
        if (isHurryReminder(reminder)) {
            layoutData.topText = bubbleTopText;
            layoutData.bottomText = bubbleBottomText;
            data.clickType = AmapMarker.CLICK_TYPE.HURRY;
        } else {
            if (!TextUtils.isEmpty(reminder.title)) {
                layoutData.bottomText = reminder.title;
                data.clickType = AmapMarker.CLICK_TYPE.CUSTOM_BUBBLE;
            } else {
                layoutData.bottomText = bubbleBottomText;
                layoutData.topText = bubbleTopText;
                data.clickType = AmapMarker.CLICK_TYPE.CUSTOM_BUBBLE;
            }
        }
        // The image is set only when the URL is non-empty; otherwise any imageEntity already on
        // layoutData stays.
        if (!TextUtils.isEmpty(reminder.imgUrl)) {//图片
            layoutData.imageEntity = new ImageSourceEntity(reminder.imgUrl);
        }

        if (reminder.feature != null) {
            // The animation is added only when feature is present and retention is true.
            if (reminder.feature.retention) {//停留美化
                layoutData.animationConfig = AmapMarkerFactory.createBubbleAnimation();
            }
        }

        // A null style keeps whatever markerStyle layoutData already has.
        if (bubbleStyle != null) {
            layoutData.markerStyle = bubbleStyle;
        }

        //气泡的PV展示
        BuryPointUtil.LsaBuryPoint(mBagObject, reminder,
                "detail_errorbubbledisplay", BuryPointUtil.BuryType.BURY_TYPE_SHOW);
    }

    /**
     * Leaves both objects unchanged unless the atmosphere entry has a non-empty materialImg. When
     * it has one, it sets the image, click action and click type, then records a page event and
     * reports an ad show.
     */
    public void fillAtmosphereBubble(AmapMarker data, MarkerEntity layoutData) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("d82d914d", new Object[]{this, data, layoutData});
            return;
        }
        if (mBubbleAtmosphereEntity == null || mBubbleAtmosphereEntity.materialContentMapper == null
                || TextUtils.isEmpty(mBubbleAtmosphereEntity.materialContentMapper.materialImg)) {
            return;
        }
        data.annotationParam = mBubbleAtmosphereEntity.materialContentMapper.materialAction;
        layoutData.atmosphereImageUrl = mBubbleAtmosphereEntity.materialContentMapper.materialImg;//图片
        data.clickType = AmapMarker.CLICK_TYPE.ATMOSPHERE_JUMP_PAGE;
        SpmTracker.sendPageFieldClick("Page_CNMailDetail",
                "detail_map_carbubbledisplay");
        AdsReporter.getInstance().reportAdShow(mBubbleAtmosphereEntity.utLdArgs);
    }

    /**
     * Resets only the three fields fillAtmosphereBubble sets; texts, icons and styles stay as they
     * are.
     */
    public void clearBubble(AmapMarker data, MarkerEntity layoutData) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("91aa270e", new Object[]{this, data, layoutData});
            return;
        }
        data.annotationParam = null;
        layoutData.atmosphereImageUrl = null;
        data.clickType = null;
    }

    /**
     * Returns true only when strategyId is one of the three strategy constants and the package
     * status code equals DELIVERING's status. For example, strategyId "4" gives false, and "1"
     * gives false if the package is not delivering. It reads mBagObject.status, so setPackage must
     * have run.
     */
    private boolean isHurryReminder(ReminderDTO reminder) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (Boolean)ipChange.ipc$dispatch("20c17241", new Object[]{this, reminder});
        }
        // 催单类型：strategyId限定为1、2、3且status为DELIVERING（配送中）
        if (TextUtils.isEmpty(reminder.strategyId)) {
            return false;
        }
        if (!(reminder.strategyId.equals(STRATEGY_ID_ONE)
                || reminder.strategyId.equals(STRATEGY_ID_TWO)
                || reminder.strategyId.equals(STRATEGY_ID_THREE))) {
            return false;
        }
        if (!UsrLogisticStatus.DELIVERING.getStatus().equals(mBagObject.status.statusCode)) {
            return false;
        }
        return true;
    }


    private LdAdsCommonEntity mBubbleAtmosphereEntity;

    /**
     * Copies the icon, texts and style from baseBubbleDO, then adds weather text. For example,
     * bottom text "Arriving" with weatherDesc "Rain" becomes "Arriving" plus the separator string
     * resource plus "Rain". With an empty weatherDesc, the formatted weather resource filled with
     * baseWeather.weather is appended instead.
     */
    public void fillBubble(BaseBubbleDO baseBubbleDO, AmapMarker data, MarkerEntity layoutData) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("bac3bccc", new Object[]{this, baseBubbleDO, data, layoutData});
            return;
        }

        layoutData.iconEntity = new ImageSourceEntity(baseBubbleDO.infowindowIcon);

        layoutData.topText = baseBubbleDO.bubbleTopText;
        layoutData.bottomText = baseBubbleDO.bubbleBottomText;

        // realtimeWeather takes precedence; weather is skipped entirely only when both are null.
        BaseWeather baseWeather = realtimeWeather != null ? realtimeWeather : forecastWeather;

        if (baseWeather != null) {
            // The separator string resource is added only when there is existing bottom text to
            // separate from.
            if (!TextUtils.isEmpty(layoutData.bottomText)) {
                layoutData.bottomText = layoutData.bottomText + ApplicationServiceManager.getInstance().getApplicationContext().
                        getString(R.string.logistic_detail_exception_weather_space_text);
            }
            if (!TextUtils.isEmpty(baseWeather.weatherDesc)) {
                layoutData.bottomText = layoutData.bottomText + baseWeather.weatherDesc;
            } else {
                layoutData.bottomText = layoutData.bottomText + ApplicationServiceManager.getInstance().getApplicationContext().
                        getString(R.string.logistic_detail_exception_weather_text, baseWeather.weather);
            }
        }

        // Runs after the texts are set; it may add an atmosphere image and replace the click type
        // and annotationParam.
        fillAtmosphereBubble(data, layoutData);

        if (baseBubbleDO.bubbleStyle != null) {
            layoutData.markerStyle = baseBubbleDO.bubbleStyle;
        }
    }

    /**
     * Requires mAdsDto and its materialContentMapper to be non-null, which showBubble checks
     * first. Without bubbleLink, annotationParam, showArrow and clickType are left unchanged.
     */
    public void fillAdsBubble(AmapMarker data, MarkerEntity layoutData) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("4b26bccf", new Object[]{this, data, layoutData});
            return;
        }

        layoutData.iconEntity = new ImageSourceEntity(mAdsDto.materialContentMapper.hintIconUrl);
        layoutData.topText = mAdsDto.materialContentMapper.title;

        // Records the display event and reports the ad show each time the ad bubble is filled,
        // before the link check, so non-clickable ads are reported too.
        SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_map_bubbledisplay");
        AdsReporter.getInstance().reportAdShow(mAdsDto.utLdArgs);


        if (!TextUtils.isEmpty(mAdsDto.materialContentMapper.bubbleLink)) {
            data.annotationParam = mAdsDto.materialContentMapper.bubbleLink;
            //气泡可点击
            layoutData.showArrow = true;
            data.clickType = AmapMarker.CLICK_TYPE.ADS_JUMP_PAGE;
        }
        layoutData.animationConfig = AmapMarkerFactory.createAnimationConfig();
        // The ad path always forces the IMAGE style, ignoring the style passed to showBubble.
        layoutData.markerStyle = NormalMarkerStyle.IMAGE;
    }

    /**
     * Requires bagObject.extPackageAttr to be non-null. Both ad entries come from ADS_SERVICE_V2
     * by type name and become null when it is absent. reminder is assigned only when
     * LSA_EXCEPTION_SERVICE is present.
     */
    public void setPackage(LogisticsPackageDO bagObject) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("ce8bf31c", new Object[]{this, bagObject});
            return;
        }
        this.mBagObject = bagObject;
        NewExtPackageAttr extPackageAttr = bagObject.extPackageAttr;
        if (extPackageAttr.ADS_SERVICE_V2 == null) {
            mAdsDto = null;
        } else {
            mAdsDto = LogisticDetailAdsTypeManager.findByTypeName(extPackageAttr.ADS_SERVICE_V2, "bubbleDTO");
        }

        if (extPackageAttr.ADS_SERVICE_V2 != null) {
            mBubbleAtmosphereEntity = LogisticDetailAdsTypeManager.findByTypeName(extPackageAttr.ADS_SERVICE_V2,
                    "logistic_detail_map_bubble_atmosphere");
        } else {
            mBubbleAtmosphereEntity = null;
        }

        if (extPackageAttr.LSA_EXCEPTION_SERVICE != null) {
            reminder = extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE;
        }
        forecastWeather = LogisticsPackageUtil2.getSameCityWeather(bagObject);
        realtimeWeather = LogisticsPackageUtil2.getDifferentCityWeather(bagObject);

    }
    /**
     * Uses the same test as showBubble's first branch, so true means showBubble will take the
     * reminder path.
     */
    public boolean hasReminder() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (Boolean)ipChange.ipc$dispatch("b9a6bd0b", new Object[]{this});
        }
        return reminder == null || TextUtils.isEmpty(reminder.strategyId) ? false : true;
    }
    public void setBubbleData(@DrawableRes int infowindowIcon, String bubbleTopText,
                              String bubbleBottomText, NormalMarkerStyle bubbleStyle) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("6dfa14fc", new Object[]{this, new Integer(infowindowIcon), bubbleTopText, bubbleBottomText, bubbleStyle});
            return;
        }

        if (bubbleData == null) {
            bubbleData = new BaseBubbleDO();
        }

        bubbleData.infowindowIcon = infowindowIcon;
        bubbleData.bubbleTopText = bubbleTopText;
        bubbleData.bubbleBottomText = bubbleBottomText;
        bubbleData.bubbleStyle = bubbleStyle;
    }
    public BaseBubbleDO getBubbleData() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (BaseBubbleDO)ipChange.ipc$dispatch("df883087", new Object[]{this});
        }
        return bubbleData;
    }

    /**
     * Replaces the ad entry found by setPackage until the next setPackage call.
     */
    public void setAdsDto(LdAdsCommonEntity adsDto) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("452b9bc6", new Object[]{this, adsDto});
            return;
        }

        this.mAdsDto = adsDto;

    }
    /**
     * Replaces the atmosphere entry used by fillAtmosphereBubble until the next setPackage call.
     */
    public void setBubbleAtmosphereEntity(LdAdsCommonEntity bubbleAtmosphereEntity) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("20ed1787", new Object[]{this, bubbleAtmosphereEntity});
            return;
        }

        this.mBubbleAtmosphereEntity = bubbleAtmosphereEntity;

    }

}
