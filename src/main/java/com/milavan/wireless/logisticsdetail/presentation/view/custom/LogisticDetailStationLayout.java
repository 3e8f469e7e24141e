/*
 * Shows the pickup-station block of a logistics detail page and, for some school packages, an
 * other-pickup button labelled with a proxy order's status. bindStationView fills the provider
 * info, the station pick-up button, the evaluate button and the delivery code. bindStationPackage
 * separately decides the other-pickup button and keeps the package item. onProxyOrderUpdate later
 * rewrites that item's proxy order in place, then posts a sticky ProxyOrderRefreshEvent. Both bind
 * methods inflate the ViewStub and look up the views themselves, and the presenter must be set
 * before bindStationView.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.custom;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.BizEntrustOrderStatusOperater;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItem;
import com.milavan.wireless.logisticsdetail.data.api.entity.ServiceProvider;
import com.milavan.wireless.mtop.response.data.LastOneServiceProxyOrder;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;

import de.greenrobot.event.EventBus;

import unnamed.AppResources;
import unnamed.ConfigManager;
import unnamed.ImageLoader;
import unnamed.LogisticDetailPresenter;
import unnamed.LogisticDetailView;
import unnamed.LogisticsStatusEvent;
import unnamed.PageNavigator;
import unnamed.ProxyOrderRefreshEvent;
import unnamed.SpmTracker;

public class LogisticDetailStationLayout extends LinearLayout {

    private static final String TAG = LogisticDetailStationLayout.class.getSimpleName();

    private LogisticDetailPresenter mPresenter;
    private Context mContext;

    private ViewStub viewStub;
    private View providerInfoView;
    private ImageView providerAvatarView;
    private TextView typeDescView;
    private TextView providerNameView;
    private View deliveryCodeContainer;
    private TextView deliveryCodeText;
    private Button oneKeyPickButton;
    private Button evaluateButton;
    /**
     * Null until initProviderViews runs; showProxyOrderStatus checks for that.
     */
    private Button otherPickupButton;

    private LogisticDetailView parentView;
    /**
     * The item last accepted by bindStationPackage; the other-pickup click and onProxyOrderUpdate
     * both read it, so they see status changes written into it.
     */
    private LogisticsPackageItem packageItem;

    public LogisticDetailStationLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailStationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailStationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    protected void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.logistic_detail_station_info, this);
        viewStub = (ViewStub) this.findViewById(AppResources.ViewIds.logistic_detail_station_info_viewStub);
    }

    public void setPresenter(LogisticDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void setParentView(LogisticDetailView parentView) {
        this.parentView = parentView;
    }

    /**
     * Does nothing for a null item or a null lastOneService, and keeps the previous packageItem.
     * For a station package the other-pickup button starts hidden. It is shown only when the
     * delivery code is non-blank, the package is a school package with a proxy order flagged
     * isProxyOrder, canPickBySchoolExpress is true and the status is above zero; a status of 0
     * keeps it hidden.
     */
    public void bindStationPackage(LogisticsPackageItem _packageItem, boolean canPickBySchoolExpress) {
        if (_packageItem != null && _packageItem.lastOneService != null) {
            packageItem = _packageItem;

            if (packageItem.lastOneService.isStationPackage) {
                initProviderViews();
                otherPickupButton.setVisibility(View.GONE);
                if (!StringUtil.isBlank(packageItem.lastOneService.deliveryCode) && packageItem.lastOneService.isSchoolPackage &&
                        packageItem.lastOneService.lastOneServiceProxyOrder != null &&
                        packageItem.lastOneService.lastOneServiceProxyOrder.isProxyOrder && canPickBySchoolExpress) {
                    if (packageItem.lastOneService.lastOneServiceProxyOrder.proxyOrderStatus > 0) {
                        otherPickupButton.setVisibility(View.VISIBLE);
                        // Statuses reaching here are above zero, so the label always gets the
                        // highlight colour.
                        showProxyOrderStatus(packageItem.lastOneService.lastOneServiceProxyOrder.proxyOrderStatus, packageItem.lastOneService.lastOneServiceProxyOrder.proxyOrderOptions);
                        // The click reads the packageItem field instead of values captured at bind
                        // time, so it passes on the status, options and code most recently written
                        // by onProxyOrderUpdate.
                        otherPickupButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SpmTracker.updateSpmUrlNoPage("Page_CNMailDetail", "Button-detail_gethelp", "a312p.7909455.3.4");
                                openEntrustOrder(packageItem.lastOneService.lastOneServiceProxyOrder.proxyOrderStatus,
                                        packageItem.lastOneService.lastOneServiceProxyOrder.proxyOrderOptions,
                                        packageItem.lastOneService.staOrderCode,
                                        packageItem.lastOneService.stationId,
                                        packageItem.lastOneService.lastOneServiceProxyOrder.proxyOrderCode);
                            }
                        });
                        // Hides the evaluate button in favour of other-pickup; a later
                        // bindStationView call can show it again, so the order of the two binds
                        // matters.
                        evaluateButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Always passes -1 as the final argument.
     */
    private void openEntrustOrder(int proxyOrderStatus, int proxyOrderOptions, String staOrderCode, long stationId, String proxyOrderCode) {
        BizEntrustOrderStatusOperater.handleEntrustOrder(mContext, proxyOrderStatus, proxyOrderOptions, staOrderCode, stationId, proxyOrderCode, -1);
    }

    /**
     * Only clears the parent's progress mask and shows a success or failure toast; parentView must
     * be set.
     */
    public void onObtainAuthCodeByOrderCodeEvent(boolean success) {
        parentView.showProgressMask(false);
        Toast.makeText(this.mContext, success ? AppResources.StringIds.logistic_detail_delivery_code_send_success : AppResources.StringIds.logistic_detail_delivery_code_send_fail,
                Toast.LENGTH_SHORT).show();
    }

    private void initDeliveryCodeViews() {
        deliveryCodeContainer = findViewById(AppResources.ViewIds.delivery_code_vg);
        deliveryCodeText = (TextView) findViewById(AppResources.ViewIds.delivery_code_tv);
    }


    /**
     * Making the stub visible inflates it the first time and later only sets the inflated view
     * visible, so the lookups below find the provider views and repeat calls are harmless.
     */
    private void initProviderViews() {
        viewStub.setVisibility(View.VISIBLE);
        providerInfoView = findViewById(AppResources.ViewIds.provider_info_vg);
        providerAvatarView = (ImageView) findViewById(AppResources.ViewIds.provider_avatar_iv);
        typeDescView = (TextView) findViewById(AppResources.ViewIds.type_desc_tv);
        providerNameView = (TextView) findViewById(AppResources.ViewIds.provider_name_tv);
        oneKeyPickButton = (Button) findViewById(AppResources.ViewIds.one_key_pick_button);
        evaluateButton = (Button) findViewById(AppResources.ViewIds.evaluate_btn);
        otherPickupButton = (Button) findViewById(AppResources.ViewIds.other_pickup_btn);
    }

    /**
     * Needs a non-null provider and packageItem and a set presenter. The pick-up button follows
     * the package status, the evaluate entry can then replace it, and the delivery code is handled
     * last and on its own.
     */
    public void bindStationView(final ServiceProvider provider, final LogisticsPackageItem packageItem) {
        initProviderViews();
        bindProvider(provider, packageItem);

        if (isStationOpenEnabled(packageItem)) {
            SpmTracker.trackExposure("openstationdispaly");
            oneKeyPickButton.setVisibility(View.VISIBLE);
            oneKeyPickButton.setText(mContext.getString(AppResources.StringIds.logistics_detail_station_pick_up));
            oneKeyPickButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, the click does nothing and is not tracked.
                    if (stationListener != null) {
                        SpmTracker.ctrlClick("openstationclick");
                        stationListener.onStationPickUpClick(packageItem);
                    }
                }
            });
        } else {
            oneKeyPickButton.setVisibility(View.GONE);
        }

        // 有没有评价
        if (mPresenter.pingjia != null && mPresenter.pingjia.showPingjiaEnter && !TextUtils.isEmpty(mPresenter.pingjia.jumpUrl)) {
            // Shown only when mPresenter.pingjia exists, has showPingjiaEnter set and has a
            // non-empty jumpUrl; an empty enterDesc falls back to the default text.
            SpmTracker.updateSpmUrlNoPage("Page_CNMailDetail", "Button-detail_evaluatestation","a312p.7909455.4.2");
            if (TextUtils.isEmpty(mPresenter.pingjia.enterDesc)) {
                evaluateButton.setText(getResources().getString(AppResources.StringIds.logistics_detail_bottom_evaluate_default_text));
            } else {
                evaluateButton.setText(mPresenter.pingjia.enterDesc);
            }
            evaluateButton.setVisibility(View.VISIBLE);
            evaluateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mPresenter.pingjia at click time; the click is tracked only while
                    // pingjiaStatus is false.
                    Router.from(mContext).toUri(mPresenter.pingjia.jumpUrl);
                    if(!mPresenter.pingjia.pingjiaStatus) {
                        SpmTracker.ctrlClick("detail_evaluate");
                    }
                }
            });
        } else {
            evaluateButton.setVisibility(View.GONE);
        }

        // 取件和评价都有，则优先显示评价入口
        if(oneKeyPickButton.getVisibility() == View.VISIBLE && evaluateButton.getVisibility() == View.VISIBLE) {
            // When both buttons are visible, only the evaluate button stays.
            oneKeyPickButton.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty accepts a whitespace-only code, and isNotBlank then writes empty text,
        // so a code of "  " shows the container with no code.
        if (!TextUtils.isEmpty(provider.deliveryCode)) {
            initDeliveryCodeViews();
            deliveryCodeContainer.setVisibility(View.VISIBLE);
            deliveryCodeText.setText(StringUtil.isNotBlank(provider.deliveryCode) ? provider.deliveryCode : "");
        } else {
            // The code views are looked up only in the branch above, so on a first bind without a
            // code the container is still null and is skipped.
            if (deliveryCodeContainer != null)
                deliveryCodeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * False when packageStatus is null, when newStatusCode equals the SIGN status, or when
     * lastOneService is null. Otherwise it is true only if isShowStationOpenButton is exactly
     * "true". The parameter shadows the packageItem field.
     */
    private boolean isStationOpenEnabled(LogisticsPackageItem packageItem) {
        // 取件入口按照运单状态来展示
        return packageItem.packageStatus == null ? false : (!UsrLogisticStatus.SIGN.getStatus().equals(packageItem.packageStatus.newStatusCode)&&packageItem.lastOneService!=null)? "true".equals(packageItem.lastOneService.isShowStationOpenButton): false;
    }

    private void bindProvider(final ServiceProvider provider, final LogisticsPackageItem packageItem) {
        providerInfoView.setVisibility(View.VISIBLE);
        typeDescView.setText(StringUtil.isNotBlank(provider.typeDesc) ? provider.typeDesc : "");
        providerNameView.setText(StringUtil.isNotBlank(provider.providerName) ? provider.providerName : "");

        // The station icon is the placeholder, the failure image and the fallback when there is no
        // avatar URL.
        int drawableId = AppResources.DrawableIds.logistic_detail_station_icon;

        if (!TextUtils.isEmpty(provider.providerAvatar)) {
            AnyImageViewParam param = new AnyImageViewParam();
            param.setImageURI(Uri.parse(provider.providerAvatar));
            param.setPlaceholderImage(drawableId);
            param.setFailureImage(drawableId);
            ImageLoader.getInstance().loadImage(providerAvatarView, param);
        } else {
            providerAvatarView.setImageResource(drawableId);
        }

        // Each bind replaces this listener. Only type 2 providers navigate: a non-empty configured
        // station_url gets stationId appended as decimal text, so a prefix plus 123 becomes
        // prefix123. An empty config or a null lastOneService makes the click do nothing.
        providerInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (provider.type == 2) {
                    String stationUrl = ConfigManager.getInstance().getConfig("package", "station_url", "");
                    if (packageItem.lastOneService != null && !TextUtils.isEmpty(stationUrl)) {
                        stationUrl += packageItem.lastOneService.stationId;
                        PageNavigator.openUrl(mContext, stationUrl);
                    }
                }
            }
        });
    }

    //显示代取件状态
    private void showProxyOrderStatus(int status, int proxyOption) {
        // Guards calls from onProxyOrderUpdate after bindStationPackage stored a non-station item
        // without looking up the views.
        if (otherPickupButton == null)
            return;
        // Statuses -1 and 0 get the normal colour; any other status gets the highlight colour.
        String textStr = BizEntrustOrderStatusOperater.getProxyOrderStatusDesc(status, proxyOption);
        otherPickupButton.setText(textStr);
        if (status == -1 || status == 0) {
            otherPickupButton.setTextColor(mContext.getResources().getColor(AppResources.ColorIds.ld_op_txt_nrm));
        } else {
            otherPickupButton.setTextColor(mContext.getResources().getColor(AppResources.ColorIds.ld_op_txt_hight));
        }
    }

    /**
     * 代取件状态更新
     */
    public void onProxyOrderUpdate(LogisticsStatusEvent logisticsStatusEvent ) {
        // Returns without posting anything when no proxy order is stored.
        if(packageItem==null||packageItem.lastOneService==null||packageItem.lastOneService.lastOneServiceProxyOrder==null)
            return;
        // This is the same object held by packageItem, so the writes below change the item itself.
        LastOneServiceProxyOrder lastOneServiceProxyOrder = packageItem.lastOneService.lastOneServiceProxyOrder;
        // Type 0 also replaces proxyOrderCode, while types 1 to 4 copy only status and options;
        // each of types 0 to 4 relabels the button. Other types change nothing here but still post
        // the refresh event. Visibility is left as it is, so a hidden button is relabelled without
        // appearing.
        if(logisticsStatusEvent.updateType == 0) {
            lastOneServiceProxyOrder.proxyOrderCode = logisticsStatusEvent.proxyOrderCode;
            lastOneServiceProxyOrder.proxyOrderStatus = logisticsStatusEvent.proxyOrderStatus;
            lastOneServiceProxyOrder.proxyOrderOptions = logisticsStatusEvent.proxyOrderOptions;
            showProxyOrderStatus(lastOneServiceProxyOrder.proxyOrderStatus, lastOneServiceProxyOrder.proxyOrderOptions);
        }
        if(logisticsStatusEvent.updateType == 1) {
            lastOneServiceProxyOrder.proxyOrderStatus = logisticsStatusEvent.proxyOrderStatus;
            lastOneServiceProxyOrder.proxyOrderOptions = logisticsStatusEvent.proxyOrderOptions;
            showProxyOrderStatus(lastOneServiceProxyOrder.proxyOrderStatus, lastOneServiceProxyOrder.proxyOrderOptions);
        }
        if(logisticsStatusEvent.updateType == 3) {
            lastOneServiceProxyOrder.proxyOrderStatus = logisticsStatusEvent.proxyOrderStatus;
            lastOneServiceProxyOrder.proxyOrderOptions = logisticsStatusEvent.proxyOrderOptions;
            showProxyOrderStatus(lastOneServiceProxyOrder.proxyOrderStatus, lastOneServiceProxyOrder.proxyOrderOptions);
        }
        if(logisticsStatusEvent.updateType == 2){
            lastOneServiceProxyOrder.proxyOrderStatus = logisticsStatusEvent.proxyOrderStatus;
            lastOneServiceProxyOrder.proxyOrderOptions = logisticsStatusEvent.proxyOrderOptions;
            showProxyOrderStatus(lastOneServiceProxyOrder.proxyOrderStatus, lastOneServiceProxyOrder.proxyOrderOptions);
        }
        if(logisticsStatusEvent.updateType == 4){
            lastOneServiceProxyOrder.proxyOrderStatus = logisticsStatusEvent.proxyOrderStatus;
            lastOneServiceProxyOrder.proxyOrderOptions = logisticsStatusEvent.proxyOrderOptions;
            showProxyOrderStatus(lastOneServiceProxyOrder.proxyOrderStatus, lastOneServiceProxyOrder.proxyOrderOptions);
        }
        // Posted sticky, so EventBus keeps it for subscribers that register later.
        ProxyOrderRefreshEvent event = new ProxyOrderRefreshEvent();
        EventBus.getDefault().postSticky(event);
    }


    /**
     * Optional; while null, station pick-up clicks are ignored.
     */
    private StationPickUpListener stationListener;

    /**
     * Receives the item bound by bindStationView when its pick-up button is clicked.
     */
    public interface StationPickUpListener {
        void onStationPickUpClick(LogisticsPackageItem packageItem);
    }

    /**
     * Replaces any previous listener, so only one is held at a time.
     */
    public void setOnViewClickListener(StationPickUpListener stationPickUpListener) {
        this.stationListener = stationPickUpListener;
    }

}
