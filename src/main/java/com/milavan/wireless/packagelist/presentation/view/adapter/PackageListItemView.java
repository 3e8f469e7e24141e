/*
 * Renders one package row in a list: setPackageInfo takes a PackageInfoDTO and fills a group
 * header, a carrier and number line, a goods title, a status tag with extra info, the last
 * logistics detail, two images, up to two action buttons and an optional footer. Child views are
 * looked up once in onFinishInflate, so the row must come from a layout that holds those ids
 * before any binding happens. One instance is rebound for different packages, so each bind step
 * first resets visibility or text. The two asynchronous image loads compare their URL with a field
 * holding the latest requested URL before applying a bitmap. Action buttons are gathered into
 * actionItems by a fixed sequence of add methods, each gated on logistics status and package
 * fields, and refreshActionItems draws the last two of them.
 */
package com.milavan.wireless.packagelist.presentation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.dao.DataTranslator;
import com.milavan.wireless.components.dao.PackageListPackageType;
import com.milavan.wireless.packagelist.data.api.entity.PackageBizTag;
import com.milavan.wireless.packagelist.data.api.entity.PackageDynDTO;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.milavan.wireless.utils.domain.UsrLogisticStatusUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ConfigManager;
import unnamed.ConfigManager;
import unnamed.EcardsUrlBuilder;
import com.milavan.wireless.components.imageloader.ImageLoaderManager;
import unnamed.PackageActionItem;
import unnamed.PackageListAdapter2;
import unnamed.PackageFilter;
import unnamed.PageTracker;

public class PackageListItemView extends LinearLayout {
    private final int maxActionCount = 2;
    private static final String TAG = PackageListItemView.class.getSimpleName();
    /**
     * Set through setAdapterListener. bindStatusTag wires the cabinet icon to it only if it is
     * non-null at bind time, and the one-key pickup button does nothing on click while it is null.
     */
    private PackageListAdapter2.OpenBoxListener openBoxListener;
    /**
     * Context kept from the constructor. It is used for strings, routing and the dial intent, and,
     * when it is an Activity, for posting image results to the UI thread.
     */
    private Context mContext;
    /**
     * Replaced by a new list on every setActionItem call. The add methods append to it in a fixed
     * order, and refreshActionItems renders only its tail.
     */
    private List<PackageActionItem> actionItems;
    private View footerView;
    private LinearLayout headerLayout;
    private TextView groupTagView;
    private View assistantDividerView;
    private TextView mailNoView;
    private ImageView serviceIconView;
    private LinearLayout contentLayout;
    private View tagDividerView;
    private ImageView goodsPictureView;
    private ImageView sourceIconView;
    private TextView goodsCountView;
    private TextView goodsNameView;
    private TextView extraInfoView;
    private TextView tagView;
    private TextView footerTitleView;
    /**
     * Looked up in refreshActionItems rather than in initView, so it stays null until the first
     * bind that yields at least one action.
     */
    private LinearLayout serviceContentLayout;
    private View serviceLayout;
    private ImageView openBoxPoiView;
    /**
     * Copied from setPackageInfo; updateFooter receives the same value as a parameter.
     */
    private boolean fromHomepage;
    /**
     * Latest source-logo URL requested by bindImages. A completed load applies its bitmap only if
     * its own URL still equals this value, so a late result for an earlier package is dropped once
     * the row has been rebound.
     */
    private String sourceIconUrl;
    /**
     * Latest service-icon URL requested by setLogisticsBizTagLabel. It is set to null when there
     * is no icon, which makes any pending callback's equality test fail.
     */
    private String serviceIconUrl;

    /**
     * All three constructors only store the context. Child views are resolved later, in
     * onFinishInflate.
     */
    public PackageListItemView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public PackageListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public PackageListItemView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Runs after the XML children are inflated, which is the earliest point where findViewById can
     * resolve them. A row built with a constructor alone and never inflated keeps every view field
     * null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Resolves each child view by id once and caches it. After this, binds do no more lookups
     * except for the service content layout and the header's map image.
     */
    private void initView() {
        mailNoView = (TextView) findViewById(R.id.package_item_mailno_textview);
        footerTitleView = (TextView) findViewById(R.id.package_item_last_logistic_detail_textview);
        openBoxPoiView = (ImageView) findViewById(R.id.package_item_open_box_poi);
        serviceIconView = (ImageView) findViewById(R.id.package_service_icon_imageView);
        goodsNameView = (TextView) findViewById(R.id.package_item_goods_name_textview);
        assistantDividerView = findViewById(R.id.package_assistant_item_divider);
        goodsPictureView = (ImageView) findViewById(R.id.goods_picture_iv);
        sourceIconView = (ImageView) findViewById(R.id.package_source_icon_imageView);
        goodsCountView = (TextView) findViewById(R.id.goods_count_textview);
        extraInfoView = (TextView) findViewById(R.id.package_item_3);
        tagDividerView = findViewById(R.id.package_item_tag_divider_view);
        tagView = (TextView) findViewById(R.id.package_item_tag);
        headerLayout = (LinearLayout) findViewById(R.id.package_item_header);
        contentLayout = (LinearLayout) findViewById(R.id.package_assistant_item_content);
        groupTagView = (TextView) findViewById(R.id.package_group_tag);
        footerView = findViewById(R.id.package_item_footer);
        serviceLayout = findViewById(R.id.package_service_layout);
    }

    /**
     * Entry point for each bind. Example: fromHomepage true with isLast true shows the footer, and
     * any other combination hides it. The header map image appears only at position 0 with a
     * non-null assistantImg, and showDivider decides whether the content divider is visible.
     */
    public void setPackageInfo(PackageInfoDTO packageInfo, int position, Drawable assistantImg, String mapEnterUrl, boolean fromHomepage, boolean isLast, boolean showDivider) {
        this.fromHomepage = fromHomepage;
        bindPackage(packageInfo, position, assistantImg, mapEnterUrl, showDivider);
        updateFooter(fromHomepage, isLast);
    }

    /**
     * The footer is shown only for the last row on the homepage. Each time it is shown, a new
     * click listener replaces the previous one.
     */
    private void updateFooter(boolean fromHomepage, boolean isLast) {
        boolean show = fromHomepage && isLast;
        footerView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The config value is compared with the literal string "true". Any other
                    // value, including the "false" default used when the key is absent, routes to
                    // the package_list URI.
                    if("true".equals(ConfigManager.getInstance().getConfig("package", "mypackage_loadNewPakcageList", "false"))) {
                        Router.from(mContext).toUri("guoguo://go/allpackage");
                    } else {
                        Router
                            .from(mContext)
                            .toUri("guoguo://go/package_list");
                    }
                }
            });
        }
    }

    /**
     * Order matters here. bindStatusTag sets the tag and extra info views first, and setActionItem
     * runs after it because addAppointmentAction may overwrite their text. The header is hidden
     * for rows that do not start a group, so a reused row does not keep an earlier group's header.
     */
    private void bindPackage(PackageInfoDTO packageInfo, int position, Drawable assistantImg, String mapEnterUrl, boolean showDivider) {
        if (packageInfo.isDivideGroupTag()) {
            bindGroupHeader(packageInfo, position, assistantImg, mapEnterUrl);
        } else {
            headerLayout.setVisibility(View.GONE);
        }
        setContentViewBackground(packageInfo);
        assistantDividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        bindMailNo(packageInfo, mailNoView);
        setLogisticsBizTagLabel(packageInfo);
        bindGoodsName(packageInfo, goodsNameView);
        bindLogisticDetail(packageInfo, footerTitleView);
        bindStatusTag(packageInfo, extraInfoView, tagView, position);
        bindImages(packageInfo, goodsPictureView, sourceIconView, goodsCountView);
        setActionItem(packageInfo);
    }

    /**
     * Collects candidate actions in this order of addition: pickup, courier, encryption,
     * appointment, contact seller, delivery service, guess. refreshActionItems keeps only the last
     * two, so later additions win. Example: if a pickup, an encrypt and a guess action are all
     * added, the encrypt and guess buttons are the ones shown.
     */
    private void setActionItem(final PackageInfoDTO packageInfo) {
        // Maps the DTO's raw status to the enum that the add methods share; addContactSellerAction
        // resolves it again on its own.
        final UsrLogisticStatus usrLogisticStatus = UsrLogisticStatus.get(packageInfo.getLogisticsStatus());
        actionItems = new ArrayList<>();
        addPickupAction(usrLogisticStatus, packageInfo);
        addContactCourierAction(usrLogisticStatus, packageInfo);
        addEncryptActions(usrLogisticStatus, packageInfo);
        // isVasStatus decides which statuses may reach addAppointmentAction, which then applies
        // its own per-status rules.
        if (UsrLogisticStatusUtil.isVasStatus(usrLogisticStatus)) {
            addAppointmentAction(usrLogisticStatus, packageInfo.packageDynDTO);
        }
        addContactSellerAction(packageInfo);
        addDeliveryServiceAction(usrLogisticStatus, packageInfo);
        addGuessAction(packageInfo);
        refreshActionItems();
    }

    /**
     * Picks one source for a delivery-service button from two stored flags. With the biz flag on
     * (stored default true) and the station flag on (stored default false), label and link come
     * from packageStation. With the biz flag on and the station flag off, they come from
     * packageDynDTO, which then needs a non-zero deliveryType and a non-empty description. If
     * neither path adds a button, an AGENT_SIGN package whose station supports home service gets a
     * home-delivery button instead.
     */
    private void addDeliveryServiceAction(final UsrLogisticStatus usrLogisticStatus, final PackageInfoDTO packageInfo) {
        boolean hasDeliveryService = true;
        boolean postManDispatchOn = SharedPreUtils.getInstance().getBooleanStorage("cached_package_list_station_postman_biz_open", true);
        boolean postManDispatchSwitch = SharedPreUtils.getInstance().getBooleanStorage("cached_package_list_station_postman_use_dorado", false);
        if (postManDispatchOn) {
            if (postManDispatchSwitch) {
                if (packageInfo.packageStation != null && !TextUtils.isEmpty(packageInfo.packageStation.deliveryServiceLabel)) {
                    HashMap<String, String> trackParam = new HashMap<>();
                    trackParam.put("deliveryText", packageInfo.packageStation.deliveryServiceLabel);
                    // The exposure is logged at bind time when the button is added. A click event
                    // is logged only when a link exists at click time.
                    PageTracker.exposure("login_yizhan2.0display", trackParam);
                    addActionItem(packageInfo.packageStation.deliveryServiceLabel, R.color.packagelist_item_bottom_service_text_color_selector, 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The link is read from the captured DTO when the user taps. An empty
                            // link makes the tap a no-op while the button still shows.
                            if (!TextUtils.isEmpty(packageInfo.packageStation.deliveryServiceLink)) {
                                HashMap<String, String> trackParam = new HashMap<>();
                                trackParam.put("deliveryText", packageInfo.packageStation.deliveryServiceLabel);
                                PageTracker.ctrlClick("login_yizhan2.0", trackParam);
                                Router.from(mContext).toUri(packageInfo.packageStation.deliveryServiceLink);
                            }
                        }
                    });
                } else {
                    hasDeliveryService = false;
                }
            } else if (packageInfo.packageDynDTO != null && packageInfo.packageDynDTO.deliveryType != 0 && !TextUtils.isEmpty(packageInfo.packageDynDTO.deliveryTypeDesc)) {
                HashMap<String, String> trackParam = new HashMap<>();
                trackParam.put("deliveryText", packageInfo.packageDynDTO.deliveryTypeDesc);
                trackParam.put("deliveryType", String.valueOf(packageInfo.packageDynDTO.deliveryType));
                PageTracker.exposure("login_yizhan2.0display", trackParam);
                addActionItem(packageInfo.packageDynDTO.deliveryTypeDesc, R.color.packagelist_item_bottom_service_text_color_selector, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(packageInfo.packageDynDTO.deliveryUrl)) {
                            HashMap<String, String> trackParam = new HashMap<>();
                            trackParam.put("deliveryText", packageInfo.packageDynDTO.deliveryTypeDesc);
                            trackParam.put("deliveryType", String.valueOf(packageInfo.packageDynDTO.deliveryType));
                            PageTracker.ctrlClick("login_yizhan2.0", trackParam);
                            Router.from(mContext).toUri(packageInfo.packageDynDTO.deliveryUrl);
                        }
                    }
                });
            } else {
                hasDeliveryService = false;
            }
        } else {
            hasDeliveryService = false;
        }
        // This fallback and the help-take button in addPickupAction use the same label string, but
        // they cannot both appear: this one needs supportHomeService true, while help-take needs
        // it false.
        if (!hasDeliveryService && UsrLogisticStatus.AGENT_SIGN == usrLogisticStatus &&
                packageInfo.packageStation != null && packageInfo.packageStation.supportHomeService) {
            PageTracker.exposure("Page_CNHome", "login_unreceive_homedelivery_display");
            // An exposure is logged here at bind time. On click, a click event is logged before
            // routing, whether or not the station supplies its own link.
            addActionItem(getContext().getString(R.string.package_send_at_time), R.color.packagelist_item_bottom_service_text_color_selector, 0, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageTracker.ctrlClick("Page_CNHome", "login_unreceive_homedelivery");
                    if (!TextUtils.isEmpty(packageInfo.packageStation.homeExpressLink)) {
                        Router.from(mContext).toUri(packageInfo.packageStation.homeExpressLink);
                    } else {
                        // When the station has no link, the URL comes from config, with a built-in
                        // default used when the key is missing.
                        String homeExpressLink = ConfigManager.getInstance().getConfig("package", "package_list_home_express_link", "http://delivery.example/delivery-home.html");
                        Router.from(mContext).toUri(homeExpressLink);
                    }
                }
            });
        }
    }

    /**
     * Draws at most two buttons that share the row width equally, with a separator before each
     * button after the first. Example: five items give actionItemCount 2, so indices 3 and 4 are
     * drawn; a single item gives index 0 alone, with no separator. An empty or null list hides the
     * whole service area.
     */
    private void refreshActionItems() {
        if (this.actionItems != null && this.actionItems.size() != 0) {
            this.serviceLayout.setVisibility(View.VISIBLE);
            this.serviceContentLayout = (LinearLayout) this.findViewById(R.id.package_service_content_layout);
            // Buttons from the previous bind are removed first; without this, a reused row would
            // accumulate buttons on every bind.
            this.serviceContentLayout.removeAllViews();
            int actionItemCount;
            if (this.actionItems.size() > 2) {
                actionItemCount = 2;
            } else {
                actionItemCount = this.actionItems.size();
            }

            for (int i = 0; i < actionItemCount; i++) {
                if (i > 0) {
                    View splitLine = new View(this.mContext);
                    splitLine.setBackgroundColor(this.getResources().getColor(R.color.gray13));
                    // The separator is one raw pixel wide, and its height is 25dp converted to
                    // pixels for the current screen density.
                    splitLine.setLayoutParams(new LayoutParams(1, DensityUtil.dip2px(this.mContext, 25.0F)));
                    this.serviceContentLayout.addView(splitLine);
                }

                TextView actionItemView = new TextView(this.mContext);
                // Width 0 with weight 1 and height -1 (MATCH_PARENT) splits the row evenly between
                // the drawn buttons.
                LayoutParams lp = new LayoutParams(0, -1);
                lp.weight = 1.0F;
                actionItemView.setLayoutParams(lp);
                actionItemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                actionItemView.setGravity(Gravity.CENTER);
                // Only the last items of the list are shown
                int resolveIndex = this.actionItems.size() - actionItemCount + i;
                final PackageActionItem item = this.actionItems.get(resolveIndex);
                actionItemView.setOnClickListener(item.listener);
                actionItemView.setText(item.text);
                // colorRes must name a color state list resource, because getColorStateList is
                // used. addActionItem substitutes the default selector when it is 0.
                actionItemView.setTextColor(this.getResources().getColorStateList(item.colorRes));
                this.serviceContentLayout.addView(actionItemView);
            }

        } else {
            this.serviceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a dial button only while the package is DELIVERING and postmanMobile is non-empty.
     */
    private void addContactCourierAction(UsrLogisticStatus usrLogisticStatus, final PackageInfoDTO packageInfo) {
        if (UsrLogisticStatus.DELIVERING == usrLogisticStatus) {
            if (!TextUtils.isEmpty(packageInfo.postmanMobile)) {
                PageTracker.exposure("Page_CNHome", "login_phonedisplay");
                addActionItem(getResources().getString(R.string.package_item_contact), R.color.packagelist_item_bottom_service_text_color_selector, R.drawable.homepage_package_list_phone_selector, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageTracker.ctrlClick("Page_CNHome", "login_phone");
                        // The number is trimmed at click time, so a value made only of spaces
                        // passes the bind-time check but opens no dialer. ACTION_DIAL only
                        // prefills the dialer with the tel: number and does not place the call
                        // itself.
                        String postmanMobile = packageInfo.postmanMobile.trim();
                        if (postmanMobile.length() != 0) {
                            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + postmanMobile));
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs only for AGENT_SIGN packages that have a station. Up to two buttons can be added: first
     * a help-take button, then either an open-box button when canOpenBox is set, or a one-key
     * pickup button whose label depends on fetchType.
     */
    private void addPickupAction(UsrLogisticStatus usrLogisticStatus, final PackageInfoDTO packageInfo) {
        if (UsrLogisticStatus.AGENT_SIGN == usrLogisticStatus) {
            if (packageInfo.packageStation != null) {
                boolean showHelpTake = false;
                // Help-take requires the feature flag, a station without home service, and an
                // authCode that is present and is not the "needSms" marker.
                if (packageInfo.isOpenHelpTakePackage()) {
                    if (!packageInfo.packageStation.supportHomeService && !TextUtils.isEmpty(packageInfo.packageStation.authCode)
                            && !"needSms".equals(packageInfo.packageStation.authCode)) {
                        showHelpTake = true;
                    }
                }
                if (showHelpTake) {
                    addActionItem(getContext().getString(R.string.package_send_at_time), R.color.packagelist_item_bottom_service_text_color_selector, R.drawable.homepage_package_list_cabinet_selector, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Values pass through String.valueOf, so a null object field arrives
                            // as the text "null" rather than as a missing extra.
                            Bundle bundle = new Bundle();
                            bundle.putString("packageId", String.valueOf(packageInfo.packageId));
                            bundle.putString("mailNo", String.valueOf(packageInfo.mailNo));
                            bundle.putString("orderCode", String.valueOf(packageInfo.orderCode));
                            bundle.putString("stationId", String.valueOf(packageInfo.packageStation.stationId));
                            bundle.putString("partnerCode", String.valueOf(packageInfo.partnerCode));
                            bundle.putString("authCode", String.valueOf(packageInfo.packageStation.authCode));
                            Router
                                    .from(mContext)
                                    .withExtras(bundle)
                                    .toUri("guoguo://go/helpTakePackage");
                        }
                    });
                }
                // canOpenBox takes precedence; the one-key button is considered only when the box
                // cannot be opened directly.
                if (packageInfo.packageStation.canOpenBox) {
                    addActionItem(getContext().getString(R.string.one_key_open_box), R.color.packagelist_item_bottom_service_text_color_selector, 0, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Navigates directly with stationId and packageId and, unlike the
                            // one-key button, does not depend on openBoxListener.
                            String url = "guoguo://go/take_express?stationId=" + packageInfo.packageStation.stationId + "&packageId=" + packageInfo.packageId;
                            Router
                                    .from(mContext)
                                    .toUri(url);
                        }
                    });
                } else if (packageInfo.packageStation.takeOneTouchOfStationPack && packageInfo.packageStation.fetchType != 3) {
                    // Reached only when takeOneTouchOfStationPack is set and fetchType is not 3,
                    // so the switch never sees 3. Values 1, 2, 4 and 5 pick specific labels;
                    // anything else, such as 0, gets the quick-pickup label.
                    PageTracker.exposure("Page_CNHome", "openstationdispaly");
                    String resId = null;
                    switch (packageInfo.packageStation.fetchType) {
                        case 1:
                            resId = getResources().getString(R.string.package_item_one_key_pick_up);
                            break;
                        case 2:
                            resId = getResources().getString(R.string.package_item_id_pick_up);
                            break;
                        case 4:
                            resId = getResources().getString(R.string.package_item_take_phone_pick_up);
                            break;
                        case 5:
                            resId = getResources().getString(R.string.package_item_line_up_pick_up);
                            break;
                        default:
                            resId = getResources().getString(R.string.package_item_quick_pick_up);
                            break;
                    }
                    addActionItem(resId, R.color.packagelist_item_bottom_service_text_color_selector, R.drawable.homepage_package_list_one_key_selector, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Navigation happens only when an open-box listener has been set. The
                            // URL carries needStartTake=true, which the open-box button's URL
                            // lacks.
                            if (openBoxListener != null) {
                                PageTracker.ctrlClick("Page_CNHome", "openstationclick");
                                String url = "guoguo://go/take_express?stationId=" + packageInfo.packageStation.stationId + "&packageId=" + packageInfo.packageId + "&needStartTake=true";
                                Router
                                        .from(mContext)
                                        .toUri(url);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Adds a button named by packageDynDTO.actName when isActionOpen allows it. Because this is
     * the last add step, a guess button with a non-empty name is always one of the two buttons
     * drawn.
     */
    private void addGuessAction(final PackageInfoDTO packageInfo) {
        PackageDynDTO packageDynDTO = packageInfo.packageDynDTO;
        if (packageDynDTO != null) {
            if (packageDynDTO.isActionOpen()) {
                HashMap<String, String> trackParam = new HashMap<>();
                trackParam.put("showText", packageDynDTO.actName);
                PageTracker.exposure("Page_CNHome", "login_guess_display", trackParam);
                addActionItem(packageDynDTO.actName, R.color.packagelist_item_bottom_service_text_color_selector, 0, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> trackParam = new HashMap<>();
                        trackParam.put("showText", packageDynDTO.actName);
                        PageTracker.ctrlClick("Page_CNHome", "login_guess", trackParam);
                        Router.from(mContext).toUri(packageDynDTO.actLink);
                    }
                });
            }
        }
    }

    /**
     * Needs a non-zero retPack and SIGN status. On click, the URL carries seller, refund and
     * source parameters when the customer feature object exists; otherwise it is the bare
     * postman_order URI.
     */
    private void addContactSellerAction(final PackageInfoDTO packageInfo) {
        if (packageInfo.retPack != 0) {
            UsrLogisticStatus usrLogisticStatus = UsrLogisticStatus.get(packageInfo.getLogisticsStatus());
            if (UsrLogisticStatus.SIGN == usrLogisticStatus) {
                PageTracker.exposure("Page_CNHome", "login_contactdisplay");
                addActionItem(getResources().getString(R.string.package_contact_seller), R.color.packagelist_item_bottom_service_text_color_selector, R.drawable.homepage_package_list_refund_selector, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageTracker.ctrlClick("Page_CNHome", "login_contact");
                        String url;
                        if (packageInfo.getCutomerPackageFeature() != null) {
                            // seller and retPack come from the customer feature object, while
                            // refundSource comes from the package itself.
                            url = "guoguo://go/postman_order?sellerId=" + packageInfo.getCutomerPackageFeature().seller
                                    + "&refundId=" + packageInfo.getCutomerPackageFeature().retPack
                                    + "&refundSource=" + packageInfo.pkgSource;
                        } else {
                            url = "guoguo://go/postman_order";
                        }
                        Router
                                .from(mContext)
                                .toUri(url);
                    }
                });
            }
        }
    }

    /**
     * Two independent checks can each add a button. The first needs canEncrypt and a non-zero
     * isTao. In statuses that isAbleEncryptStatus accepts, it offers encrypt when the package is
     * not yet encrypted, choose-card when it is encrypted with cardType 0, and a completion button
     * when it is encrypted with any other cardType. In other statuses it offers a receive-complete
     * button only for an encrypted, signed package that has a card.
     */
    private void addEncryptActions(UsrLogisticStatus usrLogisticStatus, final PackageInfoDTO packageInfo) {
        if (packageInfo.getCutomerPackageFeature() != null) {
            if (packageInfo.getCutomerPackageFeature().canEncrypt && packageInfo.isTao != 0) {
                if (UsrLogisticStatusUtil.isAbleEncryptStatus(usrLogisticStatus)) {
                    if (!packageInfo.getCutomerPackageFeature().encrypted) {
                        PageTracker.exposure("Page_CNHome", "login_secretdisplay");
                        addActionItem(getResources().getString(R.string.package_encrypt_package), R.color.packagelist_item_bottom_service_text_color_selector, R.drawable.homepage_package_list_encrypt_selector, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PageTracker.ctrlClick("Page_CNHome", "login_secret");
                                // goodsPic is the first item's picture URL inserted as is, or
                                // empty when there is no first item; only receiverName is
                                // URL-encoded.
                                String url = "guoguo://go/encrypt_package?goodsPic=" +
                                        (packageInfo.getPackageItem() != null
                                                && packageInfo.getPackageItem().size() > 0
                                                && packageInfo.getPackageItem().get(0) != null
                                                ? packageInfo.getPackageItem().get(0).getItemPic() : "") +
                                        "&packageId=" + packageInfo.packageId + "&tradeId=" + packageInfo.tradeId
                                        + "&receiveName=" + URLEncoder.encode(packageInfo.receiverName);
                                Router
                                        .from(mContext)
                                        .toUri(url);
                            }
                        });
                    } else if (packageInfo.getCutomerPackageFeature().cardType == 0) {
                        PageTracker.exposure("Page_CNHome", "login_surprisedisplay");
                        addActionItem(getResources().getString(R.string.package_encrypt_chose_card), R.color.packagelist_item_bottom_service_text_color_selector, R.drawable.homepage_package_list_receiver_card_chosed_selector, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PageTracker.ctrlClick("Page_CNHome", "login_surprise");

                                // The two booleans passed to EcardsUrlBuilder differ across the
                                // card buttons: false/false when choosing a card, false/true for
                                // the completed states, and true/true for the receiver's card
                                // view.
                                String url = EcardsUrlBuilder.buildEcardsUrl(false, false,
                                        packageInfo.getCutomerPackageFeature().cardType, packageInfo.tradeId, packageInfo.receiverName);
                                Router
                                        .from(mContext)
                                        .toUri(url);
                            }
                        });
                    } else {
                        PageTracker.exposure("Page_CNHome", "login_secretdonedisplay");
                        addActionItem(getResources().getString(R.string.package_encrypt_complete), R.color.packagelist_item_bottom_service_text_color_selector, R.drawable.homepage_package_list_receiver_card_chosed_selector, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PageTracker.ctrlClick("Page_CNHome", "login_secretdone");

                                String url = EcardsUrlBuilder.buildEcardsUrl(false, true,
                                        packageInfo.getCutomerPackageFeature().cardType, packageInfo.tradeId, packageInfo.receiverName);
                                Router
                                        .from(mContext)
                                        .toUri(url);
                            }
                        });
                    }
                } else {
                    // Outside the encryptable statuses, only a signed package that is already
                    // encrypted with a card gets a button here.
                    if (packageInfo.getCutomerPackageFeature().encrypted && UsrLogisticStatus.SIGN == usrLogisticStatus && packageInfo.getCutomerPackageFeature().cardType != 0) {
                        PageTracker.exposure("Page_CNHome", "login_secretdonedisplay");
                        addActionItem(getResources().getString(R.string.package_receive_encrypt_complete), R.color.packagelist_item_bottom_service_text_color_selector, R.drawable.homepage_package_list_receiver_card_chosed_selector, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PageTracker.ctrlClick("Page_CNHome", "login_secretdone");

                                String url = EcardsUrlBuilder.buildEcardsUrl(false, true,
                                        packageInfo.getCutomerPackageFeature().cardType, packageInfo.tradeId, packageInfo.receiverName);
                                Router
                                        .from(mContext)
                                        .toUri(url);
                            }
                        });
                    }
                }
            }

            // Unlike the block above, this check does not depend on canEncrypt or
            // isAbleEncryptStatus. A signed, receiver-only encrypted package can therefore get
            // this button in addition to one from the block above.
            if (packageInfo.getCutomerPackageFeature().encrypted && PackageListPackageType.isFromReceiverOnly(packageInfo.type)
                    && UsrLogisticStatus.SIGN == usrLogisticStatus && packageInfo.getCutomerPackageFeature().cardType != 0
                    && packageInfo.isTao != 0) {
                PageTracker.exposure("Page_CNHome", "login_presentdisplay");
                addActionItem(getResources().getString(R.string.package_receive_card_chosed), R.color.packagelist_item_bottom_service_text_color_selector, R.drawable.homepage_package_list_receiver_card_chosed_selector, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageTracker.ctrlClick("Page_CNHome", "login_present");

                        String url = EcardsUrlBuilder.buildEcardsUrl(true, true,
                                packageInfo.getCutomerPackageFeature().cardType, packageInfo.tradeId, packageInfo.receiverName);
                        Router
                                .from(mContext)
                                .toUri(url);
                    }
                });
            }
        }
    }

    /**
     * Picks the pinned background when isBeenToped is set and the normal one otherwise. Both cases
     * set a background, so a reused row does not keep the pinned look. The null checks make this a
     * no-op before inflation or without a DTO.
     */
    private void setContentViewBackground(PackageInfoDTO packageInfo) {
        if (contentLayout != null && packageInfo != null) {
            contentLayout.setBackgroundResource(packageInfo.isBeenToped ? R.drawable.homepage_package_list_been_toped_background
                    : R.drawable.homepage_listview_packageinfo_background);
        }
    }


    /**
     * Shows the header on a group's first row. The empty click listener makes the header
     * clickable, so taps on it are consumed there instead of reaching the row.
     */
    private void bindGroupHeader(final PackageInfoDTO packageInfo, int position, Drawable assistantImg, final String mapEnterUrl) {
        headerLayout.setVisibility(View.VISIBLE);
        headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView assistantMap = (ImageView) headerLayout.findViewById(R.id.package_assistant_map);
        // The map image shows only at list position 0 and only when a drawable was supplied;
        // otherwise it is hidden on every bind.
        if (position == 0 && assistantImg != null) {
            assistantMap.setVisibility(View.VISIBLE);
            assistantMap.setImageDrawable(assistantImg);
            assistantMap.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageTracker.ctrlClick("Page_CNHome", "packagemap");
                    Router.from(mContext).toUri(mapEnterUrl);
                }
            });
        } else {
            assistantMap.setVisibility(View.GONE);
        }
        groupTagView.setText(packageInfo.getDivideGroupTagName());
    }

    /**
     * Delegates the text to buildMailNoText and sets it as is.
     */
    private void bindMailNo(PackageInfoDTO packageInfo, TextView mailNoTextView) {
        String mailNo = buildMailNoText(packageInfo);

        mailNoTextView.setText(mailNo);
    }

    /**
     * Resets the tag, divider, extra info and open-box icon to GONE, then chooses text by status.
     * Every branch that sets a tag does so before calling setExtraInfo, which lets setExtraInfo
     * show the divider only when a tag is visible. Example: CONSIGN with a status description and
     * expectTimeDesc shows the tag, the divider and the time in yellow. SIGN never sets a tag, so
     * only the signed-time text shows, or nothing when logisticsTimeDisplay is empty.
     */
    private void bindStatusTag(final PackageInfoDTO packageInfo, TextView extraInfoView, TextView tagTextView,
                               int position) {
        tagTextView.setVisibility(View.GONE);
        tagDividerView.setVisibility(View.GONE);
        extraInfoView.setVisibility(View.GONE);
        openBoxPoiView.setVisibility(View.GONE);
        // Stays null without a packageDynDTO, and the isEmpty checks below then skip the extra
        // info.
        String expectTimeDesc = null;
        if (packageInfo.packageDynDTO != null) {
            expectTimeDesc = packageInfo.packageDynDTO.expectTimeDesc;
        }
        String logisticsStatusDesc = packageInfo.getLogisticsStatusDesc();
        UsrLogisticStatus usrLogisticStatus = UsrLogisticStatus.get(packageInfo.getLogisticsStatus());
        if (UsrLogisticStatus.AGENT_SIGN == usrLogisticStatus) {
            // For AGENT_SIGN, the tag names the pickup place by stationDaishouType ("cab",
            // "station" or "standardColPoint"). It falls back to the status description when there
            // is no station or the type is another value.
            if (packageInfo.packageStation == null) {
                setPackageItemTag(logisticsStatusDesc);
            } else if ("cab".equals(packageInfo.packageStation.stationDaishouType)) {
                setPackageItemTag(mContext.getResources().getString(R.string.package_item_cab_tag));
                if (packageInfo.packageStation.canOpenBox) {
                    // The open-box icon appears for any openable cabinet, but its click listener
                    // is attached only when openBoxListener is already set, so setAdapterListener
                    // has to be called before binding.
                    PageTracker.exposure("Page_CNcabinet", "outcabinetposition=" + String.valueOf(position));
                    openBoxPoiView.setVisibility(View.VISIBLE);
                    if (openBoxListener != null)
                        openBoxPoiView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openBoxListener.onOpenBoxListener(packageInfo);
                            }
                        });
                }
            } else if ("station".equals(packageInfo.packageStation.stationDaishouType)) {
                setPackageItemTag(mContext.getResources().getString(R.string.package_item_station_tag));
            } else if ("standardColPoint".equals(packageInfo.packageStation.stationDaishouType)) {
                setPackageItemTag(mContext.getResources().getString(R.string.package_item_third_daishou_tag));
            } else {
                setPackageItemTag(logisticsStatusDesc);
            }
            // The auth code is formatted into the extra info when it is present and is not the
            // "needSms" marker, the same condition addPickupAction uses for help-take.
            if (packageInfo.packageStation != null && !TextUtils.isEmpty(packageInfo.packageStation.authCode)
                    && !"needSms".equals(packageInfo.packageStation.authCode)) {
                setExtraInfo(getResources().getString(R.string.package_item_auth_code, packageInfo.packageStation.authCode),
                        getResources().getColor(R.color.packagelist_item_yellow));
            }
        } else if (UsrLogisticStatus.CONSIGN == usrLogisticStatus) {
            setPackageItemTag(logisticsStatusDesc);
            if (!TextUtils.isEmpty(expectTimeDesc)) {
                setExtraInfo(expectTimeDesc, getResources().getColor(R.color.packagelist_item_yellow));
            }
        } else if (UsrLogisticStatus.GOT == usrLogisticStatus || UsrLogisticStatus.TRANSPORT == usrLogisticStatus
                || UsrLogisticStatus.CREATE_ORDER == usrLogisticStatus) {
            setPackageItemTag(logisticsStatusDesc);
            if (!TextUtils.isEmpty(expectTimeDesc)) {
                setExtraInfo(expectTimeDesc, getResources().getColor(R.color.packagelist_item_yellow));
            }
        } else if (UsrLogisticStatus.DELIVERING == usrLogisticStatus) {
            setPackageItemTag(logisticsStatusDesc);
            if (!TextUtils.isEmpty(expectTimeDesc)) {
                setExtraInfo(expectTimeDesc, getResources().getColor(R.color.packagelist_item_yellow));
            }
        } else if (UsrLogisticStatus.SIGN == usrLogisticStatus) {
            StringBuilder detailBuilder = new StringBuilder();
            String logisticsTime = packageInfo.logisticsTimeDisplay;
            if (!TextUtils.isEmpty(logisticsTime)) {
                detailBuilder.append(mContext.getResources().getString(R.string.package_item_signed_time, logisticsTime));
            }
            // An empty builder passes an empty string, which setExtraInfo ignores, so the extra
            // info stays hidden.
            setExtraInfo(detailBuilder.toString(), getResources().getColor(R.color.gray10));
        } else {
            setPackageItemTag(logisticsStatusDesc);
            if (!TextUtils.isEmpty(expectTimeDesc)) {
                setExtraInfo(expectTimeDesc, getResources().getColor(R.color.packagelist_item_yellow));
            }
        }
    }

    /**
     * Shows the tag only for non-empty text; empty input leaves it hidden, as bindStatusTag set
     * it.
     */
    private void setPackageItemTag(String tagName) {
        if (!TextUtils.isEmpty(tagName)) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(tagName);
        }
    }

    /**
     * colorId is a resolved color value rather than a resource id, since callers pass getColor
     * results. Empty text changes nothing. The divider appears only if the tag was made visible
     * earlier in the same bind.
     */
    private void setExtraInfo(String extraInfo, int colorId) {
        if (!TextUtils.isEmpty(extraInfo)) {
            extraInfoView.setVisibility(View.VISIBLE);
            extraInfoView.setTextColor(colorId);
            extraInfoView.setText(extraInfo);
            if (tagView.getVisibility() == View.VISIBLE) {
                tagDividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gates run in this order: the vas config entry must parse as JSON with displayVAS equal to 1,
     * the status and DTO must be non-null, and canAppointment must be true. Example: with the
     * built-in default {"displayVAS":0}, it returns before touching any view. Past the gates, a
     * non-empty appointmentTitle replaces the extra info text, and that view's visibility is left
     * as bindStatusTag set it.
     */
    private void addAppointmentAction(UsrLogisticStatus usrLogisticStatus, PackageDynDTO packageDynDTO) {
        final int STATUS_CREATE = 0;
        final int STATUS_PAID = 1;
        final int STATUS_TAKEN = 2;
        final int STATUS_CANCELED = 3;
        final int STATUS_CLOSED = 4;
        final int STATUS_UNKNOWN = -1;
        int appointmentStatusCode = STATUS_UNKNOWN;
        String VAS_SWITCH = "vas_switch_391";
        String VAS_SWITCH_DEF = "{\"displayVAS\":0}";
        final String ORDER_STATUS_NEW_CREATED = "ORDER_STATUS_NEW_CREATED";
        final String ORDER_STATUS_PAID = "ORDER_STATUS_PAID";
        final String ORDER_STATUS_TAKEN = "ORDER_STATUS_TAKEN";
        final String ORDER_STATUS_CANCELED = "ORDER_STATUS_CANCELED";
        final String ORDER_STATUS_CLOSED = "ORDER_STATUS_CLOSED";

        ConfigManager cfgMgr = ConfigManager.getInstance();
        String tlmsPropertyFileName = "vas";
        String tlmsPropertyItemKey = VAS_SWITCH;
        String tlmsPropertyItemDefValue = VAS_SWITCH_DEF;
        // An empty config string, or one that fails to parse, ends the method; the parse exception
        // is logged and not rethrown.
        String vasSwitch = cfgMgr.getConfig(tlmsPropertyFileName, tlmsPropertyItemKey, tlmsPropertyItemDefValue);
        if (TextUtils.isEmpty(vasSwitch)) {
            return;
        }
        JSONObject vasSwitchObj = null;
        try {
            vasSwitchObj = JSON.parseObject(vasSwitch);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Exception occurred during parsing JSON config for VAS.");
        }
        if (vasSwitchObj == null) {
            return;
        }

        boolean canDisplayVas = false;
        // getInteger gives null when the key is missing, which counts as off, like any value other
        // than 1.
        Integer switchValue = vasSwitchObj.getInteger("displayVAS");
        if (switchValue != null && switchValue.intValue() == 1) {
            canDisplayVas = true;
        }
        if (!canDisplayVas) {
            return;
        }

        // A null status or DTO logs a warning and adds nothing.
        if (usrLogisticStatus == null || packageDynDTO == null) {
            android.util.Log.w(TAG, "No valid parameters for value-added service.");
            return;
        }

        // Should be displayed only when canAppointment is true
        if (!packageDynDTO.canAppointment) {
            return;
        }

        if (!TextUtils.isEmpty(packageDynDTO.appointmentTitle)) {
            extraInfoView.setText(packageDynDTO.appointmentTitle);
        }

        String appointmentStatus = packageDynDTO.appointmentStatus;
        // Before delivery the appointment button is offered unless an appointment is paid, taken or closed
        if (usrLogisticStatus == UsrLogisticStatus.CREATE_ORDER) {
            android.util.Log.d(TAG, "No process for value-added service in CREATE_ORDER.");
        } else if (usrLogisticStatus == UsrLogisticStatus.CONSIGN ||
            usrLogisticStatus == UsrLogisticStatus.GOT ||
            usrLogisticStatus == UsrLogisticStatus.TRANSPORT) {
            // An empty status counts as a new order, and an unrecognised string keeps
            // STATUS_UNKNOWN and adds nothing. Example: ORDER_STATUS_CANCELED maps to 3 and adds
            // the button again, while ORDER_STATUS_PAID maps to 1 and only logs.
            if (TextUtils.isEmpty(appointmentStatus)) {
                appointmentStatusCode = STATUS_CREATE;
            } else {
                switch (appointmentStatus) {
                    case ORDER_STATUS_NEW_CREATED:
                        appointmentStatusCode = STATUS_CREATE;
                        break;
                    case ORDER_STATUS_PAID:
                        appointmentStatusCode = STATUS_PAID;
                        break;
                    case ORDER_STATUS_TAKEN:
                        appointmentStatusCode = STATUS_TAKEN;
                        break;
                    case ORDER_STATUS_CANCELED:
                        appointmentStatusCode = STATUS_CANCELED;
                        break;
                    case ORDER_STATUS_CLOSED:
                        appointmentStatusCode = STATUS_CLOSED;
                        break;
                    default:
                        break;
                }
            }
            switch (appointmentStatusCode) {
                case STATUS_CREATE:
                    addAppointmentButton(packageDynDTO);
                    break;
                case STATUS_CANCELED:
                    addAppointmentButton(packageDynDTO);
                    break;
                case STATUS_CLOSED:
                    android.util.Log.d(TAG, "No action once closed by help desk.");
                    break;
                case STATUS_PAID:
                    android.util.Log.d(TAG, "No process for value-added service after paid.");
                    break;
                case STATUS_TAKEN:
                    android.util.Log.d(TAG, "No process for value-added service after paid.");
                    break;
                default:
                    break;
            }
        } else if (usrLogisticStatus == UsrLogisticStatus.SIGN) {
        } else if (usrLogisticStatus == UsrLogisticStatus.DELIVERING) {
            // While delivering, a taken appointment replaces the status tag with its title
            if (TextUtils.isEmpty(appointmentStatus)) {
                // During delivery, an empty or unlisted status becomes STATUS_UNKNOWN, so no
                // button is ever added in this branch.
                appointmentStatusCode = STATUS_UNKNOWN;
            } else {
                switch (appointmentStatus) {
                    case ORDER_STATUS_PAID:
                        appointmentStatusCode = STATUS_PAID;
                        break;
                    case ORDER_STATUS_TAKEN:
                        appointmentStatusCode = STATUS_TAKEN;
                        break;
                    default:
                        appointmentStatusCode = STATUS_UNKNOWN;
                        break;
                }
            }
            switch (appointmentStatusCode) {
                case STATUS_PAID:
                    android.util.Log.d(TAG, "No process for value-added service after paid.");
                    break;
                case STATUS_TAKEN:
                    // Only the text changes; tagView keeps the visibility that bindStatusTag gave
                    // it.
                    if (this.tagView != null && !TextUtils.isEmpty(packageDynDTO.appointmentTitle)) {
                        this.tagView.setText(packageDynDTO.appointmentTitle);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds a button labelled appointmentButtonTitle and records an exposure. On click, it reads
     * appointmentStatus and canAppointment from the DTO at that moment, logs a click event only
     * for a fresh booking (empty status with booking allowed), and always routes to
     * appointmentUrl.
     */
    private void addAppointmentButton(PackageDynDTO packageDynDTO) {
        addActionItem(packageDynDTO.appointmentButtonTitle, R.color.packagelist_item_bottom_service_text_color_selector,
                R.drawable.homepage_package_list_appointment_selector, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String appointmentStatus = packageDynDTO.appointmentStatus;
                        boolean appointmentEnable = packageDynDTO.canAppointment;
                        if (TextUtils.isEmpty(appointmentStatus) && appointmentEnable) {
                            PageTracker.ctrlClick("Page_CNHome", "login_date");
                        }
                        Router.from(mContext).toUri(packageDynDTO.appointmentUrl);
                    }
                });
        PageTracker.exposure("Page_CNHome", "login_datedisplay");
    }

    /**
     * Every button goes through here. Empty text drops the item silently, and a color of 0 falls
     * back to the default selector. Items are appended, so call order decides which ones
     * refreshActionItems shows.
     */
    private void addActionItem(String text, int color, int resId, OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            if (color == 0) {
                color = R.color.packagelist_item_bottom_service_text_color_selector;
            }
            PackageActionItem item = new PackageActionItem();
            item.text = text;
            item.colorRes = color;
            item.resId = resId;
            item.listener = listener;
            actionItems.add(item);
        }
    }

    /**
     * Prefers partner name with mail number, then source description with outBizCode, then the
     * package_wait_create_order string. Example: an empty partnerName with mail number 123 gives
     * the package_order_text string followed by "：123". A partner name without a mail number gives
     * just the name. With neither, outBizCode X and no source description give "：X".
     */
    private String buildMailNoText(PackageInfoDTO packageInfo) {
        StringBuilder builder = new StringBuilder();
        String partnerName = packageInfo.partnerName;
        if (!TextUtils.isEmpty(partnerName) || !TextUtils.isEmpty(packageInfo.getMailNo())) {
            builder.append(TextUtils.isEmpty(partnerName) ? mContext.getString(R.string.package_order_text) : partnerName);
            builder.append(TextUtils.isEmpty(packageInfo.getMailNo()) ? "" : "：" + packageInfo.getMailNo());
        } else if (!TextUtils.isEmpty(packageInfo.outBizCode)) {
            if (!TextUtils.isEmpty(packageInfo.pkgSourceDesc)) {
                builder.append(packageInfo.pkgSourceDesc);
            }
            builder.append(TextUtils.isEmpty(packageInfo.outBizCode) ? "" : "：" + packageInfo.outBizCode);
        }
        // TextUtils.isEmpty accepts the builder as a CharSequence. An empty result means none of
        // the identifying fields were present.
        if (TextUtils.isEmpty(builder)) {
            builder.append(mContext.getString(R.string.package_wait_create_order));
        }
        return builder.toString();
    }


    /**
     * Encrypted packages get only a placeholder image, with no URL. Search-type packages use the
     * partner logo. Other packages use the first item's picture and fall back to the partner logo,
     * with the default icon as placeholder and failure image. The source logo loads separately
     * through a callback, and the goods count shows only for more than one item.
     */
    private void bindImages(PackageInfoDTO packageInfo, final ImageView imageView, final ImageView sourceView,
                            TextView countView) {

        AnyImageViewParam param = new AnyImageViewParam();

        if (PackageFilter.isEncryptedPackage(packageInfo)) {
            param.setPlaceholderImage(R.drawable.package_list_encrypt_package_picture);
        } else {
            String imageUrl = "";
            if (PackageListPackageType.isFromSearch(packageInfo.type)) {
                imageUrl = packageInfo.getPartnerLogoUrl();
            } else {
                if (packageInfo.getPackageItem() != null
                        && packageInfo.getPackageItem().size() > 0
                        && packageInfo.getPackageItem().get(0) != null) {
                    imageUrl = packageInfo.getPackageItem().get(0).getItemPic();
                }
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = packageInfo.getPartnerLogoUrl();
                }
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                param.setImageURI(Uri.parse(imageUrl));
            }
            param.setPlaceholderImage(R.drawable.package_list_package_default_icon);
            param.setFailureImage(R.drawable.package_list_package_default_icon);
        }

        ImageLoaderManager.getInstance().loadImage(imageView, param);

        final String pkgSourceUrl = packageInfo.packageSourceLogoUrl;
        // Recorded before the load starts, so that the callback for this bind matches and a
        // callback for an older bind does not.
        sourceIconUrl = pkgSourceUrl;
        if (!TextUtils.isEmpty(pkgSourceUrl)) {
            sourceView.setVisibility(View.VISIBLE);
            // Cleared first so the previous package's logo is not visible while the new one loads.
            sourceView.setImageDrawable(null);
            ImageLoaderManager.getInstance().loadImage(pkgSourceUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    // The callback may arrive off the main thread, so the bitmap is posted with
                    // runOnUiThread. When mContext is not an Activity, the bitmap is not applied.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the row was rebound to a different logo URL, or to none,
                                // before this load finished, the bitmap is discarded.
                                if (pkgSourceUrl.equals(sourceIconUrl)) {
                                    sourceView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                }
            });
        } else {
            sourceView.setVisibility(View.GONE);
        }

        // Example: goodsNum 3 shows the formatted count, while 0 or 1 hides it.
        if (packageInfo.goodsNum > 1) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(mContext.getString(R.string.package_goods_count, packageInfo.goodsNum));
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the title in this order: a locally stored mark for the package, the
     * encrypted-package title, the first item's customeItemTitle, then rules by package type (buy,
     * receiver, send, search). The text color is reset first because only the encrypted branch
     * changes it and the row is reused. An empty result hides the view with INVISIBLE, which keeps
     * its space in the layout.
     */
    private void bindGoodsName(PackageInfoDTO packageInfo, TextView goodsNameTextView) {
        String goodsName = "";
        goodsNameTextView.setTextColor(getResources().getColor(R.color.darkgray_text));
        if (hasSharedMark(packageInfo)) {
            // Reads the mark by partnerCode_mailNo first and falls back to orderCode, the same two
            // keys hasSharedMark checks.
            goodsName = SharedPreMarkUtils.getInstance().getLogisticDetailMark(
                    packageInfo.getPartnerCode() + "_" + packageInfo.getMailNo());
            if (TextUtils.isEmpty(goodsName)) {
                goodsName = SharedPreMarkUtils.getInstance().getLogisticDetailMark(
                        packageInfo.getOrderCode());
            }
        } else {
            if (PackageFilter.isEncryptedPackage(packageInfo)) {
                goodsNameTextView.setTextColor(getResources().getColor(R.color.packagelist_item_receive_encrypt_title_text_color));
                goodsName = getResources().getString(R.string.package_receive_encrypt_delivering_title);
            } else if (packageInfo.getPackageItem() != null && packageInfo.getPackageItem().size() > 0
                    && packageInfo.getPackageItem().get(0) != null
                    && !TextUtils.isEmpty(packageInfo.getPackageItem().get(0).customeItemTitle)) {
                goodsName = packageInfo.getPackageItem().get(0).customeItemTitle;
            } else if (PackageListPackageType.isFromBuy(packageInfo.type)) {
                if (packageInfo.getPackageItem() != null && packageInfo.getPackageItem().size() > 0
                        && packageInfo.getPackageItem().get(0) != null
                        && !TextUtils.isEmpty(packageInfo.getPackageItem().get(0).itemTitle)) {
                    goodsName = packageInfo.getPackageItem().get(0).itemTitle;
                } else {
                    if (!TextUtils.isEmpty(packageInfo.pkgSourceDesc)) {
                        goodsName = getResources().getString(R.string.package_item_buy_title,
                                packageInfo.pkgSourceDesc);
                    } else {
                        goodsName = getResources().getString(R.string.package_item_default_title);
                    }
                }
            } else if (PackageListPackageType.isFromReceiver(packageInfo.type)) {
                // For receiver packages whose featureObj has a non-zero binding, the title
                // combines phoneRelation and the item title when each is present. Example: with
                // both set, package_item_remark_name_package_name is formatted with both values;
                // with neither, package_item_relate_phone is used.
                if (packageInfo.featureObj != null && packageInfo.featureObj.binding != 0) {
                    if (packageInfo.hasItemTitle()) {
                        if (!TextUtils.isEmpty(packageInfo.featureObj.phoneRelation)) {
                            goodsName = getResources().getString(R.string.package_item_remark_name_package_name,
                                    packageInfo.featureObj.phoneRelation, packageInfo.getPackageItem().get(0).itemTitle);
                        } else {
                            goodsName = getResources().getString(R.string.package_item_relate_phone_package_name,
                                    packageInfo.getPackageItem().get(0).itemTitle);
                        }
                    } else {
                        if (!TextUtils.isEmpty(packageInfo.featureObj.phoneRelation)) {
                            goodsName = getResources().getString(R.string.package_item_remark_name,
                                    packageInfo.featureObj.phoneRelation);
                        } else {
                            goodsName = getResources().getString(R.string.package_item_relate_phone);
                        }
                    }
                } else {
                    if (packageInfo.hasItemTitle()) {
                        goodsName = packageInfo.getPackageItem().get(0).itemTitle;
                    } else {
                        // Without an item title, the source description is used when
                        // DataTranslator.getShowPlatform allows it for pkgSource, then the sender
                        // name, and otherwise the package_item_phone_input string.
                        if (DataTranslator.getShowPlatform(packageInfo.pkgSource)) {
                            goodsName = getResources().getString(R.string.package_item_receiver_title,
                                    packageInfo.pkgSourceDesc);
                        } else if (!TextUtils.isEmpty(packageInfo.senderName)) {
                            goodsName = getResources().getString(R.string.package_item_receiver_title,
                                    packageInfo.senderName);
                        } else {
                            goodsName = getResources().getString(R.string.package_item_phone_input);
                        }
                    }
                }
            } else if (PackageListPackageType.isFromSend(packageInfo.type)) {
                if (packageInfo.hasItemTitle()) {
                    goodsName = packageInfo.getPackageItem().get(0).itemTitle;
                } else {
                    // Send packages without an item title use phoneRelation when featureObj has a
                    // binding, otherwise the receiver name, each with its own default string when
                    // empty.
                    if (packageInfo.featureObj != null && packageInfo.featureObj.binding != 0) {
                        if (!TextUtils.isEmpty(packageInfo.featureObj.phoneRelation)) {
                            goodsName = getResources().getString(R.string.package_item_remark_name_send,
                                    packageInfo.featureObj.phoneRelation);
                        } else {
                            goodsName = getResources().getString(R.string.package_item_remark_name_send_default_text);
                        }
                    } else {
                        if (!TextUtils.isEmpty(packageInfo.receiverName)) {
                            goodsName = getResources().getString(R.string.package_item_sender_title,
                                    packageInfo.receiverName);
                        } else {
                            goodsName = getResources().getString(R.string.package_item_sender_default_title);
                        }
                    }
                }
            } else if (PackageListPackageType.isFromSearch(packageInfo.type)) {
                // A search package without a source description leaves the title empty, so the
                // view becomes invisible.
                if (!TextUtils.isEmpty(packageInfo.pkgSourceDesc)) {
                    goodsName = getResources().getString(R.string.package_item_search_title, packageInfo.pkgSourceDesc);
                }
            }
        }
        goodsNameTextView.setVisibility(TextUtils.isEmpty(goodsName) ? View.INVISIBLE : View.VISIBLE);
        goodsNameTextView.setText(goodsName);
    }

    /**
     * Returns true when SharedPreMarkUtils holds a value for partnerCode_mailNo, a key formed only
     * when both parts are non-empty, or for orderCode. Example: partner code P and mail number 9
     * check key P_9 first, then the order code.
     */
    private boolean hasSharedMark(PackageInfoDTO packageInfo) {
        String markKey;
        if (!TextUtils.isEmpty(packageInfo.getPartnerCode())
                && !TextUtils.isEmpty(packageInfo.getMailNo())) {
            markKey = packageInfo.getPartnerCode() + "_" + packageInfo.getMailNo();
            if (SharedPreMarkUtils.getInstance().containsValue(markKey)) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(packageInfo.getOrderCode())) {
            markKey = packageInfo.getOrderCode();
            if (SharedPreMarkUtils.getInstance().containsValue(markKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses the detail line by status. CREATE_ORDER always shows the no-info string. SIGN shows
     * a sender-to-receiver path when both addresses exist. AGENT_SIGN prefers the box type name,
     * then the station name for one-touch stations. Every other case shows the last logistics
     * detail, or the no-info string when that is empty.
     */
    private void bindLogisticDetail(PackageInfoDTO packageInfo, TextView lastLogisticDetailTextView) {
        StringBuilder builder = new StringBuilder("");
        UsrLogisticStatus usrLogisticStatus = UsrLogisticStatus.get(packageInfo.getLogisticsStatus());
        if (UsrLogisticStatus.CREATE_ORDER == usrLogisticStatus) {
            builder.append(mContext.getString(R.string.package_no_logistic_info));
        } else if (UsrLogisticStatus.SIGN == usrLogisticStatus) {
            //已经签收的包裹显示‘地址->地点’形式，签收时间不在详情中显示
            if (TextUtils.isEmpty(packageInfo.getSenderAddr()) || TextUtils.isEmpty(packageInfo.getReceiverAddr())) {
                builder.append(TextUtils.isEmpty(packageInfo.getLastLogisticDetail()) ? mContext.getString(R.string.package_no_logistic_info) : packageInfo.getLastLogisticDetail());
            } else {
                builder.append(mContext.getResources().getString(R.string.package_item_path, packageInfo.getSenderAddr(), packageInfo.getReceiverAddr()));
            }
        } else if (UsrLogisticStatus.AGENT_SIGN == usrLogisticStatus) {
            if (packageInfo.packageStation == null) {
                builder.append(TextUtils.isEmpty(packageInfo.getLastLogisticDetail()) ? mContext.getString(R.string.package_no_logistic_info) : packageInfo.getLastLogisticDetail());
            } else if (!TextUtils.isEmpty(packageInfo.packageStation.boxTypeName)){
                // package_location is formatted with the box type name here and with the station
                // name in the next branch.
                builder.append(mContext.getString(R.string.package_location, packageInfo.packageStation.boxTypeName));
            } else if (packageInfo.packageStation.takeOneTouchOfStationPack && !TextUtils.isEmpty(packageInfo.packageStation.stationName)) {
                builder.append(mContext.getString(R.string.package_location, packageInfo.packageStation.stationName));
            } else {
                builder.append(TextUtils.isEmpty(packageInfo.getLastLogisticDetail()) ? mContext.getString(R.string.package_no_logistic_info) : packageInfo.getLastLogisticDetail());
            }
        } else {
            builder.append(TextUtils.isEmpty(packageInfo.getLastLogisticDetail()) ? mContext.getString(R.string.package_no_logistic_info) : packageInfo.getLastLogisticDetail());
        }
        lastLogisticDetailTextView.setText(builder.toString());
    }

    /**
     * Shows one service icon, or hides it when neither the appointment nor the biz tag supplies a
     * URL. The icon stays hidden until its bitmap arrives and is shown only if serviceIconUrl
     * still matches, so a reused row never shows an earlier package's icon; a failed load leaves
     * it hidden.
     */
    private void setLogisticsBizTagLabel(final PackageInfoDTO packageInfo) {
        PackageDynDTO packageDynDTO = packageInfo.packageDynDTO;
        String appointmentIconUrl = getAppointmentIconUrl(packageDynDTO);
        List<PackageBizTag> tagList = packageInfo.packageBizTagList;
        String bizTagIconUrl = getBizTagIcon(tagList);

        if (TextUtils.isEmpty(appointmentIconUrl) && TextUtils.isEmpty(bizTagIconUrl)) {
            // Setting the URL to null makes any pending callback from an earlier bind fail its
            // equality check.
            serviceIconUrl = null;
            this.serviceIconView.setVisibility(View.GONE);
        } else {
            // The appointment icon takes priority over the biz tag icon
            final String actualTagUrl = !TextUtils.isEmpty(appointmentIconUrl) ? appointmentIconUrl : bizTagIconUrl;
            // Assigned before the load starts, so only this request's callback passes the check.
            serviceIconUrl = actualTagUrl;
            // Hidden and cleared while loading; the callback makes the icon visible.
            serviceIconView.setVisibility(View.GONE);
            serviceIconView.setImageDrawable(null);
            ImageLoaderManager.getInstance().loadImage(actualTagUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (actualTagUrl.equals(serviceIconUrl)) {
                                    serviceIconView.setVisibility(View.VISIBLE);
                                    serviceIconView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                }
            });
        }
    }

    /**
     * Returns null for a null DTO or an empty appointmentIcon; otherwise it returns the value
     * converted by DataTranslator.getPackageSourceUrl.
     */
    public String getAppointmentIconUrl(PackageDynDTO dto) {
        String iconUrl = null;
        if (dto != null && !TextUtils.isEmpty(dto.appointmentIcon)) {
            iconUrl = DataTranslator.getPackageSourceUrl(dto.appointmentIcon);
        }
        return iconUrl;
    }

    /**
     * Only the first tag counts. A null list, an empty list or a null first element gives null,
     * and later tags are ignored even when the first has no icon.
     */
    public String getBizTagIcon(List<PackageBizTag> tagList) {
        String tagIcon = null;
        if (tagList != null && tagList.size() != 0 && tagList.get(0) != null) {
            tagIcon = tagList.get(0).tagIcon;
        }
        return tagIcon;
    }

    /**
     * Must be called before setPackageInfo for the cabinet icon to get a click handler, because
     * bindStatusTag checks the listener at bind time. The one-key pickup button checks it at click
     * time instead.
     */
    public void setAdapterListener(PackageListAdapter2.OpenBoxListener openBoxListener) {
        this.openBoxListener = openBoxListener;
    }
}
