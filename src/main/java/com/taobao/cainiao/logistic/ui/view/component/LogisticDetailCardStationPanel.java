/*
 * Fills a pickup-station card on the logistics detail screen from a LogisticsPackageDO. Callers
 * pick one of four public binders. Two of them fill the sign_status_ll section and two fill the
 * arrive_status_ll section. Each binder reads either SERVICE_PROVIDER_SERVICE or
 * STATION_DELIVERY_SERVICE.stationCardInfo from extPackageAttr. Every binder logs display events
 * tagged with a station type of 2, 3 or 4, then calls setJumpPage with that same number, so the
 * click event carries the type the display event did. The view fields are assigned in initView and
 * must exist before any binder runs, and image loads report back through callbacks that post their
 * view updates to the UI thread.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.StationCardInfo;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.service.support.RouterSupport;
import com.taobao.cainiao.logistic.ui.view.amap.utils.BitmapUtil;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.tao.util.ImageStrategyDecider;

import java.util.HashMap;

public class LogisticDetailCardStationPanel extends LogisticDetailCardBaseLayout {
    /**
     * Holds whichever logo was written last. The Relay2 binder loads a logo without resetting it
     * first, so there an earlier image can remain.
     */
    private ImageView milavan_logo_imageview;
    /**
     * Badge image whose tag holds the URL of the load in flight, so callbacks from an earlier bind
     * can be told apart from the current one.
     */
    private ImageView stationServiceImageview;
    /**
     * Section made visible by setAgentSignInfo and setAgentSignInfoRelay2; nothing in this class
     * hides it again.
     */
    private View arrive_status_ll;
    /**
     * Section made visible by setSignInfo and setThirdSignInfo; nothing in this class hides it
     * again.
     */
    private RelativeLayout sign_status_ll;
    /**
     * Context used when routing on click and when converting the badge bitmap for density.
     */
    private Context mContext;
    /**
     * Reward panel bound by the sign_status_ll binders; the height it reports becomes its own
     * bottom padding.
     */
    private LogisticDetailPostmanRewardView mRewardPostmanView;

    public LogisticDetailCardStationPanel(Context context) {
        this(context, null);
    }

    public LogisticDetailCardStationPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mContext is assigned only after super returns, so code run from the superclass constructor
     * would still see it as null.
     */
    public LogisticDetailCardStationPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id looked up in initView and in the binders, with
        // matching view types, or the casts fail.
        return R.layout.milavan_logistic_detail_card_prediction_ll;
    }

    /**
     * The Milavan station logo set here is the default. The third-party paths replace it with
     * their own default, and any path that loads a remote image overwrites it when the bitmap
     * arrives.
     */
    @Override
    protected void initView() {
        milavan_logo_imageview = (ImageView) findViewById(R.id.milavan_logo_imageview);
        stationServiceImageview = (ImageView) findViewById(R.id.station_service_imageview);
        arrive_status_ll = findViewById(R.id.arrive_status_ll);
        sign_status_ll = (RelativeLayout) findViewById(R.id.sign_status_ll);
        // The view under this id must really be a LogisticDetailPostmanRewardView, otherwise this
        // cast throws at inflation time.
        mRewardPostmanView = (LogisticDetailPostmanRewardView) findViewById(R.id.station_predict_reward_postman_panel);
        milavan_logo_imageview.setImageResource(R.drawable.logistic_detail_milavan_station_logo);
    }

    /**
     * With isServiceProvider true the data comes from SERVICE_PROVIDER_SERVICE and is logged as
     * type 2; otherwise it comes from STATION_DELIVERY_SERVICE.stationCardInfo as type 3. If the
     * block needed for the chosen branch is null, the method returns before touching any view, so
     * the card keeps whatever it showed before.
     */
    public void setSignInfo(LogisticsPackageDO lpdo, boolean isServiceProvider) {
        if (lpdo == null || lpdo.extPackageAttr == null) {
            return;
        }
        if (isServiceProvider && lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE == null) {
            return;
        }
        if (!isServiceProvider && (lpdo.extPackageAttr.STATION_DELIVERY_SERVICE == null
            || lpdo.extPackageAttr.STATION_DELIVERY_SERVICE.stationCardInfo == null)) {
            return;
        }
        // The section is made visible only after every guard has passed.
        sign_status_ll.setVisibility(View.VISIBLE);
        String providerName = "";
        TextView station_name_tv = (TextView) sign_status_ll.findViewById(R.id.station_name_tv);
        TextView station_work_time_textview = (TextView) sign_status_ll.findViewById(R.id.station_work_time_textview);
        // The feedback panel is looked up on the whole card, not inside sign_status_ll.
        LogisticDetailCardFeedbackPanel feedback_panel = (LogisticDetailCardFeedbackPanel) findViewById(R.id.feedback_panel);
        feedback_panel.setBagDatas(lpdo);
        // Both branches overwrite this, so it ends as 2 or 3 and is the type later attached to the
        // click event.
        int stationType = 2;
        if (isServiceProvider) {//有独立的服务商
            //服务商
            if (TextUtils.isEmpty(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.officeTime)) {
                station_work_time_textview.setVisibility(View.GONE);
            } else {
                station_work_time_textview.setVisibility(View.VISIBLE);
                // Office time is inserted as the single argument of a formatted string resource.
                station_work_time_textview.setText(getResources().getString(R.string.logistic_detail_work_time_text, lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.officeTime));
            }
            providerName = lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerName;
            HashMap<String, String> infoMap = new HashMap<String, String>();
            stationType = 2;
            infoMap.put("type", String.valueOf(stationType));
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_display", infoMap);
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_stationinfodisplay", infoMap);
        } else {
            // Here secondTitle fills the work-time line directly, with no formatting, and title
            // becomes the displayed name.
            if (lpdo.extPackageAttr.STATION_DELIVERY_SERVICE.stationCardInfo != null) {
                StationCardInfo stationCardInfo = lpdo.extPackageAttr.STATION_DELIVERY_SERVICE.stationCardInfo;
                if (TextUtils.isEmpty(stationCardInfo.secondTitle)) {//businessHours
                    station_work_time_textview.setVisibility(View.GONE);
                } else {
                    station_work_time_textview.setVisibility(View.VISIBLE);
                    station_work_time_textview.setText(stationCardInfo.secondTitle);
                }
                providerName = lpdo.extPackageAttr.STATION_DELIVERY_SERVICE.stationCardInfo.title;
            }
            stationType = 3;
            HashMap<String, String> infoMap = new HashMap<String, String>();
            infoMap.put("type", String.valueOf(stationType));
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_display", infoMap);
            // This 2.0 display event is sent with no parameter map, unlike the two events around
            // it.
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard2.0_display");
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_stationinfodisplay", infoMap);
        }
        // A provider name that is null or empty hides the name view, because TextUtils.isEmpty
        // treats null as empty.
        if (TextUtils.isEmpty(providerName)) {//title
            station_name_tv.setVisibility(View.GONE);
        } else {
            station_name_tv.setVisibility(View.VISIBLE);
            station_name_tv.setText(providerName);
        }
        mRewardPostmanView.setData(lpdo, new LogisticDetailPostmanRewardView.HeightChangeListener() {
            @Override
            public void changeHeight(int height) {
                // Negative heights are clamped to zero: a reported -8 gives a bottom padding of 0,
                // while 24 gives 24.
                mRewardPostmanView.setPadding(0, 0, 0, height > 0 ? height : 0);
            }
        });
        // setJumpPage reads SERVICE_PROVIDER_SERVICE.infoUrl even on the station-delivery branch;
        // when that URL is absent, the card's click listener is removed.
        setJumpPage(lpdo, stationType);
        setStationServiceImageView(lpdo);
    }

    /**
     * Binds sign_status_ll for a third-party provider, always as type 4, taking the name, phone,
     * hours or address, and avatar from SERVICE_PROVIDER_SERVICE alone.
     */
    public void setThirdSignInfo(LogisticsPackageDO lpdo) {
        if (lpdo == null || lpdo.extPackageAttr == null || lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE == null) {
            return;
        }
        HashMap<String, String> infoMap = new HashMap<>();
        int stationType = 4;
        infoMap.put("type", String.valueOf(stationType));
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_display", infoMap);
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_stationinfodisplay", infoMap);
        sign_status_ll.setVisibility(View.VISIBLE);
        TextView station_name_tv = (TextView) sign_status_ll.findViewById(R.id.station_name_tv);
        TextView station_work_time_textview = (TextView) sign_status_ll.findViewById(R.id.station_work_time_textview);
        mRewardPostmanView.setData(lpdo, new LogisticDetailPostmanRewardView.HeightChangeListener() {
            @Override
            public void changeHeight(int height) {
                mRewardPostmanView.setPadding(0, 0, 0, height > 0 ? height : 0);
            }
        });
        LogisticDetailCardFeedbackPanel feedback_panel = (LogisticDetailCardFeedbackPanel) findViewById(R.id.feedback_panel);
        feedback_panel.setBagDatas(lpdo);
        // This is signed_contact_panel found on the whole card, while the agent binders use
        // contact_panel inside arrive_status_ll. IM is hidden here and only the phone is set.
        LogisticDetailCardContactPanel contact_panel = (LogisticDetailCardContactPanel) findViewById(R.id.signed_contact_panel);
        contact_panel.hideIM();
        contact_panel.setPhoneNo(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.contactPhone);
        if (TextUtils.isEmpty(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerName)) {
            station_name_tv.setVisibility(View.GONE);
        } else {
            station_name_tv.setVisibility(View.VISIBLE);
            station_name_tv.setText(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerName);
        }
        // The second line prefers office hours, falls back to lastOneServiceAddress, and is hidden
        // when both are empty.
        if (!TextUtils.isEmpty(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.officeTime)) {
            station_work_time_textview.setVisibility(View.VISIBLE);
            station_work_time_textview.setText(getResources().getString(R.string.logistic_detail_work_time_text, lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.officeTime));
        } else if (!TextUtils.isEmpty(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.lastOneServiceAddress)) {
            station_work_time_textview.setVisibility(View.VISIBLE);
            station_work_time_textview.setText(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.lastOneServiceAddress);
        } else {
            station_work_time_textview.setVisibility(View.GONE);
        }
        //Logo
        milavan_logo_imageview.setImageResource(R.drawable.logistic_detail_third_station_default_logo);
        // The third-party default logo is set first, so a load that fails, whose callback does
        // nothing, leaves that default showing.
        ImageLoaderSupport.getInstance().loadImage(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerAvatar, new ImageLoadService.ImageLoadCallback() {

            @Override
            public void onCompleted(String url, final Bitmap bitmap) {
                // The ImageView is only touched inside a runnable posted to the UI thread; a null
                // bitmap keeps the default logo.
                LogisticDetailUIUtil.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (bitmap != null) {
                            milavan_logo_imageview.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
        setJumpPage(lpdo, stationType);
    }

    /**
     * Binds arrive_status_ll from SERVICE_PROVIDER_SERVICE. With isThird, the type is 4 and the
     * card gets the third-party logo plus the hours-or-address fallback. Otherwise the type is 2,
     * only office time is shown, and the logo is left as it was.
     */
    public void setAgentSignInfo(LogisticsPackageDO lpdo, boolean isThird) {
        if (lpdo == null || lpdo.extPackageAttr == null || lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE == null) {
            return;
        }
        HashMap<String, String> infoMap = new HashMap<String, String>();
        // These type strings must stay in step with the isThird ? 4 : 2 passed to setJumpPage at
        // the end.
        if (isThird) {
            infoMap.put("type", "4");
        } else {
            infoMap.put("type", "2");
        }
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_display",
            infoMap);
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_stationinfodisplay",
            infoMap);

        arrive_status_ll.setVisibility(View.VISIBLE);
        TextView relay_address_textview = (TextView) arrive_status_ll.findViewById(R.id.relay_address_tv);
        TextView business_hours_textview = (TextView) arrive_status_ll.findViewById(R.id.business_hours);
        ImageView desc_imageview = (ImageView) arrive_status_ll.findViewById(R.id.desc_imageview);
        if (TextUtils.isEmpty(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerName)) {
            relay_address_textview.setVisibility(View.GONE);
        } else {
            relay_address_textview.setVisibility(View.VISIBLE);
            relay_address_textview.setText(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerName);
        }
        // The green-action icon shows only when LAST_ONE_SERVICE exists with greenAction true; any
        // other case hides it, so a rebound card drops an old icon.
        if (lpdo.extPackageAttr.LAST_ONE_SERVICE != null && lpdo.extPackageAttr.LAST_ONE_SERVICE.greenAction) {
            desc_imageview.setVisibility(View.VISIBLE);
            desc_imageview.setImageResource(R.drawable.logistic_detail_station_green_action_icon);
        } else {
            desc_imageview.setVisibility(View.GONE);
        }
        // This contact panel lives inside arrive_status_ll; IM is hidden and only the phone number
        // is set.
        LogisticDetailCardContactPanel contact_panel = (LogisticDetailCardContactPanel) arrive_status_ll.findViewById(R.id.contact_panel);
        contact_panel.hideIM();
        contact_panel.setPhoneNo(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.contactPhone);
        if (isThird) {
            if (!TextUtils.isEmpty(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.officeTime)) {
                business_hours_textview.setVisibility(View.VISIBLE);
                business_hours_textview.setText(getResources().getString(R.string.logistic_detail_work_time_text,
                    lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.officeTime));
            } else if (!TextUtils.isEmpty(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.lastOneServiceAddress)) {
                business_hours_textview.setVisibility(View.VISIBLE);
                business_hours_textview.setText(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.lastOneServiceAddress);
            } else {
                business_hours_textview.setVisibility(View.GONE);
            }
            // The default is set before the remote avatar is requested, so a failed or null load
            // keeps it.
            milavan_logo_imageview.setImageResource(R.drawable.logistic_detail_third_station_default_logo);
            ImageLoaderSupport.getInstance().loadImage(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerAvatar,
                new ImageLoadService.ImageLoadCallback() {

                    @Override
                    public void onCompleted(String url, final Bitmap bitmap) {
                        LogisticDetailUIUtil.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (bitmap != null) {
                                    milavan_logo_imageview.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                });
        } else {
            // The non-third path has no address fallback: an empty officeTime simply hides the
            // line.
            if (TextUtils.isEmpty(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.officeTime)) {
                business_hours_textview.setVisibility(View.GONE);
            } else {
                business_hours_textview.setVisibility(View.VISIBLE);
                business_hours_textview.setText(getResources().getString(R.string.logistic_detail_work_time_text,
                    lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.officeTime));
            }
        }
        setJumpPage(lpdo, isThird ? 4 : 2);
    }

    /**
     * Binds arrive_status_ll from STATION_DELIVERY_SERVICE.stationCardInfo as type 3. Its title
     * becomes the station name and its secondTitle the hours line, and the contact panel gets the
     * IM link, unread count and phone.
     */
    public void setAgentSignInfoRelay2(LogisticsPackageDO lpdo) {
        if (lpdo == null || lpdo.extPackageAttr == null
            || lpdo.extPackageAttr.STATION_DELIVERY_SERVICE == null
            || lpdo.extPackageAttr.STATION_DELIVERY_SERVICE.stationCardInfo == null) {
            return;
        }
        //站点名称使用STATION_DELIVERY_SERVICE.stationCardInfo.title
        //businessHours使用STATION_DELIVERY_SERVICE.stationCardInfo.secondTitle
        HashMap<String, String> infoMap = new HashMap<String, String>();
        int stationType = 3;
        infoMap.put("type", String.valueOf(stationType));
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_display",
            infoMap);
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard2.0_display");
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_stationinfodisplay",
            infoMap);
        // Non-null here because the guard above returns when stationCardInfo is missing.
        StationCardInfo stationCardInfo = lpdo.extPackageAttr.STATION_DELIVERY_SERVICE.stationCardInfo;

        arrive_status_ll.setVisibility(View.VISIBLE);
        TextView relay_address_textview = (TextView) arrive_status_ll.findViewById(R.id.relay_address_tv);
        TextView business_hours_textview = (TextView) arrive_status_ll.findViewById(R.id.business_hours);
        ImageView desc_imageview = (ImageView) arrive_status_ll.findViewById(R.id.desc_imageview);
        if (!TextUtils.isEmpty(stationCardInfo.title)) {
            relay_address_textview.setVisibility(View.VISIBLE);
            relay_address_textview.setText(stationCardInfo.title);
        } else {
            relay_address_textview.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(stationCardInfo.secondTitle)) {
            business_hours_textview.setVisibility(View.VISIBLE);
            business_hours_textview.setText(stationCardInfo.secondTitle);
        } else {
            business_hours_textview.setVisibility(View.GONE);
        }
        if (lpdo.extPackageAttr.LAST_ONE_SERVICE != null && lpdo.extPackageAttr.LAST_ONE_SERVICE.greenAction) {
            desc_imageview.setVisibility(View.VISIBLE);
            desc_imageview.setImageResource(R.drawable.logistic_detail_station_green_action_icon);
        } else {
            desc_imageview.setVisibility(View.GONE);
        }
        LogisticDetailCardContactPanel contact_panel = (LogisticDetailCardContactPanel) arrive_status_ll.findViewById(R.id.contact_panel);
        // This binder sets an IM link rather than hiding IM, unlike the other binders.
        contact_panel.setIMUrl(stationCardInfo.imUrl);
        contact_panel.setUnReadMessageCount(stationCardInfo.unReadMsgNum);
        contact_panel.setPhoneNo(stationCardInfo.stationMobile);
        //Logo
        ImageLoaderSupport.getInstance().loadImage(stationCardInfo.logoImg,
            new ImageLoadService.ImageLoadCallback() {

                @Override
                public void onCompleted(String url, final Bitmap bitmap) {
                    // A null bitmap or a failed load leaves whatever logo was already showing,
                    // because this path sets no default first.
                    LogisticDetailUIUtil.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (bitmap != null) {
                                milavan_logo_imageview.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                }
            });
        // The click target still comes from SERVICE_PROVIDER_SERVICE.infoUrl, not from
        // stationCardInfo.
        setJumpPage(lpdo, stationType);
        setStationServiceImageView(lpdo);
    }

    /**
     * Installs or clears the click listener on the whole card. With a non-empty infoUrl, a tap
     * routes there through RouterSupport and logs a click carrying stationType. Otherwise the
     * listener is set to null, removing one left by an earlier bind.
     */
    private void setJumpPage(final LogisticsPackageDO bagDatas, final int stationType) {
        if (bagDatas != null && bagDatas.extPackageAttr != null
            && bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE != null
            && !TextUtils.isEmpty(bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.infoUrl)) {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from bagDatas when the tap happens, using the object
                    // captured at bind time.
                    RouterSupport.getInstance().navigation(mContext, bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE
                        .infoUrl);
                    HashMap<String, String> infoMap = new HashMap<String, String>();
                    infoMap.put("type", String.valueOf(stationType));
                    MilavanStatistics.ctrlClick("Page_CNMailDetail",
                        "detail_pickupcard_stationinfoclick", infoMap);
                }
            });
        } else {
            setOnClickListener(null);
        }
    }

    /**
     * Shows the VIP station badge when LAST_ONE_SERVICE has vipCardStation true and a non-empty
     * vipCardStationLogo; otherwise it clears the tag and hides the badge.
     */
    private void setStationServiceImageView(LogisticsPackageDO bagDatas) {
        if (bagDatas != null && bagDatas.extPackageAttr != null && bagDatas.extPackageAttr.LAST_ONE_SERVICE != null
            && bagDatas.extPackageAttr.LAST_ONE_SERVICE.vipCardStation
            && !TextUtils.isEmpty(bagDatas.extPackageAttr.LAST_ONE_SERVICE.vipCardStationLogo)) {
            // The badge is made visible before the load starts, and a failed load hides it again.
            stationServiceImageview.setVisibility(VISIBLE);
            // The logo URL goes through ImageStrategyDecider with a 48 by 12 dp target size
            // converted to pixels.
            final String decideUrl = ImageStrategyDecider.decideUrl(bagDatas.extPackageAttr.LAST_ONE_SERVICE.vipCardStationLogo, Integer.valueOf(DensityUtil.dip2px(getContext(), 48)), Integer.valueOf(DensityUtil.dip2px(getContext(), 12)), null);
            // The tag marks the current request: a rebind with another URL, or the null tag in the
            // else branch, makes callbacks from older loads do nothing.
            stationServiceImageview.setTag(decideUrl);
            ImageLoaderSupport.getInstance().loadImage(decideUrl,
                    new ImageLoadService.ImageLoadCallback() {

                        @Override
                        public void onCompleted(String url, final Bitmap bitmap) {
                            LogisticDetailUIUtil.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // The bitmap is applied only when it is non-null and the tag
                                    // still equals this load's URL.
                                    if (bitmap != null && decideUrl.equals(stationServiceImageview.getTag())) {
                                        stationServiceImageview.setVisibility(VISIBLE);
                                        stationServiceImageview.setImageBitmap(BitmapUtil.getDensityBitmap(mContext, bitmap));
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            LogisticDetailUIUtil.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // On failure, the badge is hidden only when this load is still
                                    // the current one, so a newer bind's badge is not affected.
                                    if (decideUrl.equals(stationServiceImageview.getTag())) {
                                        stationServiceImageview.setVisibility(GONE);
                                    }
                                }
                            });
                        }
                    });
        } else {
            stationServiceImageview.setTag(null);
            stationServiceImageview.setVisibility(GONE);
        }
    }
}
