/*
 * Shows a delivery-progress map card for one package. bindPackage fills a MapCardProcessView with
 * the departure city, destination city, progress and an optional result line. It then picks either
 * a plain card, which may carry an activity image read from the Bundle, or a card showing the
 * courier's distance. The card stays hidden unless both city names are present, and a click on the
 * progress view opens the logistic map page for the package's order code.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.custom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.logisticsdetail.data.api.entity.DeliveryProgress;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItem;
import com.milavan.wireless.packagelist.data.api.entity.PackageDynDTO;

import unnamed.AppResources;
import unnamed.LogisticDetailPresenter;
import unnamed.SpmTracker;

public class LogisticDetailMapCardLayout extends LinearLayout {
    private Context mContext;
    private LogisticDetailPresenter mPresenter;


    private MapCardProcessView processView;
    private TextView resultDescText;
    private ViewGroup resultDescLayout;

    /**
     * Package from the latest bindPackage call; the click handler needs its order code.
     */
    private LogisticsPackageItem packageItem;

    public LogisticDetailMapCardLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailMapCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailMapCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Starts vertical and hidden, so nothing shows until bindPackage finds both city names. The
     * inflated card layout must contain all three looked-up ids.
     */
    private void initView() {
        this.setOrientation(VERTICAL);
        setVisibility(GONE);
        LayoutInflater.from(mContext).inflate(AppResources.LayoutIds.logistic_detail_fragment_map_card, this);
        processView = (MapCardProcessView) findViewById(AppResources.ViewIds.logistics_detail_fragment_map_card_view);
        resultDescLayout = (ViewGroup) findViewById(AppResources.ViewIds.result_desc_layout);
        resultDescText = (TextView) findViewById(AppResources.ViewIds.result_desc_textview);
    }

    public void setPresenter(LogisticDetailPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Requires a non-null packageItem; a null bundle only skips the activity image. Each call
     * rebinds every widget and replaces the click listener, so calling it again is how the card is
     * refreshed.
     */
    public void bindPackage(LogisticsPackageItem packageItem, Bundle bundle) {
        this.packageItem = packageItem;
        if (this.packageItem.deliveryProgress != null) {
            DeliveryProgress deliveryProgress = this.packageItem.deliveryProgress;
            // 如果起始或目的地任意有一个没有, 不显示地图
            if (!TextUtils.isEmpty(deliveryProgress.departureName) &&
                    !TextUtils.isEmpty(deliveryProgress.destinationName)) {

                SpmTracker.updateSpmUrlNoPage("Page_CNMailDetail", "Button-detail_mapdisplay", null);

                this.setVisibility(VISIBLE);
                processView.setStartCity(deliveryProgress.departureName);
                processView.setDetinationCity(deliveryProgress.destinationName);
                // Progress is truncated to an int, so 42.9 becomes 42.
                processView.setProgress((int) deliveryProgress.progress);
                if(TextUtils.isEmpty(deliveryProgress.resultDesc)){
                    resultDescLayout.setVisibility(GONE);
                }else{
                    resultDescLayout.setVisibility(VISIBLE);
                    resultDescText.setText(deliveryProgress.resultDesc);
                }

                // A distance of zero or less means there is no courier position, so the plain
                // background is used and an activity image may be shown. A positive distance, for
                // example 350, switches to the distance background with the courier avatar
                // indicator.
                if (this.packageItem.deliveryProgress.expressmanDistance <= 0) {
                    processView.setBackgroundResource(AppResources.DrawableIds.map_card_background_new);
                    if (null != bundle) {
                        // Activity data is read as a parcel under "action_info". If that is
                        // absent, it is rebuilt from the three loose string extras, so either form
                        // of bundle works.
                        PackageDynDTO packageDynDTO = (PackageDynDTO) bundle.getParcelable("action_info");
                        if (null == packageDynDTO) {
                            String actStatus = bundle.getString("actStatus");
                            String actLogoIn = bundle.getString("actLogoIn");
                            String actLink = bundle.getString("actLink");
                            packageDynDTO = new PackageDynDTO();
                            packageDynDTO.actStatus = actStatus;
                            packageDynDTO.actLogoIn = actLogoIn;
                            packageDynDTO.actLink = actLink;
                        }
                        // The image appears only when the activity is open and has a logo URL; the
                        // link is passed along for its click.
                        if(null != packageDynDTO && packageDynDTO.isActionOpen() && !TextUtils.isEmpty(packageDynDTO.actLogoIn)){
                            processView.setActionImage(packageDynDTO.actLogoIn, packageDynDTO.actLink);
                        }
                    }
                } else {
                    SpmTracker.updateSpmUrlNoPage("Page_CNMailDetail", "Button-detail_maplocationdisplay", null);
                    processView.setBackgroundResource(AppResources.DrawableIds.map_card_background_distance);
                    processView.setDistance(this.packageItem.deliveryProgress.expressmanDistance);
                    processView.setIndicator(AppResources.DrawableIds.logistics_detail_indicator_postman_avatar);
                }
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
        // Set even when the card is hidden. A click does nothing unless the package has an order
        // code, which is passed to the map page as the "orderCode" extra.
        processView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(packageItem.orderCode)) {
                    SpmTracker.ctrlClick("detail_map");
                    SpmTracker.track("Page_CNMailDetail", "Button-detail_map", "a312p.7909455.3.2", "a312p.7990829", null);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderCode", packageItem.orderCode);
                    Router.from(mContext)
                            .withExtras(bundle)
                            .toUri("guoguo://go/logistic_map");
                }
            }
        });
    }
}
