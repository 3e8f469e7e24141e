/*
 * Shows the header for a pickup place in one of two layouts chosen by the station's guiStation
 * flag. One layout is a cabinet layout with a banner or logo, an address, a distance and a
 * set-collection-site button. The other is a station layout with a fixed icon, an address, opening
 * hours and a distance. setHeaderContent stores the station and the user's coordinates, then
 * updateView resets visibility for the chosen layout before filling it. A distance is shown only
 * when the caller reports a usable location and the station's coordinates parse; formatDistance
 * buckets it into coarse text. Button clicks go to CollectionSiteListener.
 */
package com.milavan.wireless.pickup.presentation.view.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.pickup.data.entity.StationInfo;
import com.milavan.wireless.utils.LocateService;

import java.util.Locale;

import unnamed.AppResources;
import unnamed.ImageLoader;
import unnamed.SpmTracker;

public class PickUpPlaceHeader extends RelativeLayout {
    private StationInfo stationInfo;

    private ImageView siteLogo;
    private TextView siteName;
    private TextView stationAddress;
    private TextView stationDistance;
    private TextView cabinetAddress;
    private TextView cabinetDistance;
    private Button setSiteButton;
    private TextView stationOpenTime;

    private LinearLayout cabinetAddressGroup;
    private LinearLayout stationAddressGroup;

    private CollectionSiteListener collectionSiteListener;

    /**
     * The caller's own location; it is used only when canGetCurrentAddress is true.
     */
    private boolean canGetCurrentAddress;
    private double longitude;
    private double latitude;

    public PickUpPlaceHeader(Context context) {
        this(context, null);
    }

    public PickUpPlaceHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickUpPlaceHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.pick_up_site_header_layout, this);
        siteLogo = (AnyImageView) findViewById(AppResources.ViewIds.site_logo);
        siteName = (TextView) findViewById(AppResources.ViewIds.site_name);
        setSiteButton = (Button) findViewById(AppResources.ViewIds.set_pick_up_site);
        stationDistance = (TextView) findViewById(AppResources.ViewIds.station_distance);
        cabinetAddressGroup = (LinearLayout) findViewById(AppResources.ViewIds.cabinet_address_view_group);
        stationAddressGroup = (LinearLayout) findViewById(AppResources.ViewIds.station_address_view_group);

        cabinetAddress = (TextView) findViewById(AppResources.ViewIds.cabinet_address);
        cabinetDistance = (TextView) findViewById(AppResources.ViewIds.cabinet_distance);
        stationAddress = (TextView) findViewById(AppResources.ViewIds.station_address);
        stationOpenTime = (TextView) findViewById(AppResources.ViewIds.station_open_time);
    }

    /**
     * Replaces all inputs and redraws at once; a null headerInfo is treated as the station layout
     * with no data filled in.
     */
    public void setHeaderContent(StationInfo headerInfo, boolean canGetCurrentAddress, double longitude, double latitude){
        stationInfo = headerInfo;
        this.canGetCurrentAddress = canGetCurrentAddress;
        this.longitude = longitude;
        this.latitude = latitude;
        updateView();
    }

    private void updateView(){
        boolean isGui = false;
        // Clears any banner click from an earlier bind, since only a banner with a link sets it
        // again.
        siteLogo.setOnClickListener(null);
        if(stationInfo != null){
            isGui = stationInfo.guiStation;
        }
        // Visibility is reset on each update, so a distance or button hidden by an earlier bind
        // appears again here before the bind methods decide.
        cabinetAddressGroup.setVisibility(isGui ? VISIBLE : GONE);
        stationAddressGroup.setVisibility(isGui ? GONE : VISIBLE);
        setSiteButton.setVisibility(isGui ? VISIBLE : GONE);
        stationDistance.setVisibility(isGui ? GONE : VISIBLE);
        cabinetDistance.setVisibility(isGui ? VISIBLE : GONE);
        if(isGui){
            bindGuiStationView();
        } else {
            bindStationView();
        }
    }

    private void bindStationView(){
        if(stationInfo != null){
            siteLogo.setImageResource(AppResources.DrawableIds.station_site_icon);
            // Empty fields leave the previous text in place rather than clearing it.
            if(!TextUtils.isEmpty(stationInfo.companyName)){
                siteName.setText(stationInfo.companyName);
            }
            if(canGetCurrentAddress){
                // Double.parseDouble throws on a null or non-numeric lng or lat, and the catch
                // then hides the distance instead of showing a wrong value.
                try {
                    double distance = LocateService.getDistance(longitude, latitude, Double.parseDouble(stationInfo.lng), Double.parseDouble(stationInfo.lat));
                    stationDistance.setText(formatDistance(distance));
                } catch (Exception ex){
                    stationDistance.setVisibility(GONE);
                }
            } else {
                stationDistance.setVisibility(GONE);
            }
            if(!TextUtils.isEmpty(stationInfo.fullAddress)){
                stationAddress.setText(stationInfo.fullAddress);
            }
            if(!TextUtils.isEmpty(stationInfo.officeTime)){
                stationOpenTime.setText(getContext().getString(AppResources.StringIds.pick_up_office_time, stationInfo.officeTime));
            }
        }
    }

    private void bindGuiStationView(){
        if(stationInfo != null){
            // Image priority: the banner, which is clickable only when it has a link, then the
            // logo, then the default picture.
            if(!TextUtils.isEmpty(stationInfo.banner1Image)){
                AnyImageViewParam param = new AnyImageViewParam();
                param.setFailureImage(AppResources.DrawableIds.pick_up_site_default_picture);
                param.setImageURI(Uri.parse(stationInfo.banner1Image));
                ImageLoader.getInstance().loadImage(siteLogo, param);

                if(!TextUtils.isEmpty(stationInfo.banner1Link)){
                    siteLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.from(getContext()).toUri(stationInfo.banner1Link);
                        }
                    });
                }
            } else if(!TextUtils.isEmpty(stationInfo.logoUrl)){
                AnyImageViewParam param = new AnyImageViewParam();
                param.setFailureImage(AppResources.DrawableIds.pick_up_site_default_picture);
                param.setImageURI(Uri.parse(stationInfo.logoUrl));
                ImageLoader.getInstance().loadImage(siteLogo, param);
            } else {
                siteLogo.setImageResource(AppResources.DrawableIds.pick_up_site_default_picture);
            }

            if(!TextUtils.isEmpty(stationInfo.companyName)){
                siteName.setText(stationInfo.companyName);
            }
            // Three states: already set shows a flat, unclickable label; settable shows a button
            // that calls the listener; otherwise the button is hidden.
            if(stationInfo.substituted){
                //已设置收货站点
                setSiteButton.setText(AppResources.StringIds.has_set_collection_site);
                setSiteButton.setBackgroundColor(getResources().getColor(AppResources.ColorIds.full_transparent));
                setSiteButton.setTextColor(getContext().getResources().getColor(AppResources.ColorIds.has_set_collection_site_text));
                setSiteButton.setClickable(false);
            } else if(stationInfo.substitutable){
                //可设置收货站点
                setSiteButton.setText(AppResources.StringIds.set_collection_site);
                setSiteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(collectionSiteListener != null){
                            collectionSiteListener.onClick();
                        }
                    }
                });
                SpmTracker.ctrlDisplay("setcabinetbuttondisplay");
            } else {
                //不可设置收货站点
                setSiteButton.setVisibility(GONE);
            }
            if(!TextUtils.isEmpty(stationInfo.fullAddress)){
                cabinetAddress.setText(stationInfo.fullAddress);
            }
            if(canGetCurrentAddress){
                try {
                    double distance = LocateService.getDistance(longitude, latitude, Double.parseDouble(stationInfo.lng), Double.parseDouble(stationInfo.lat));
                    cabinetDistance.setText(formatDistance(distance));
                } catch (Exception ex){
                    cabinetDistance.setVisibility(GONE);
                }
            } else {
                cabinetDistance.setVisibility(GONE);
            }
        }
    }

    public static interface CollectionSiteListener{
        public void onClick();
    }

    public void setCollectionSiteListener(CollectionSiteListener listener){
        this.collectionSiteListener = listener;
    }

    /**
     * Treats the value as meters. Example: 50 gives "<100m", 250.7 gives "250m", 1534 gives
     * "1.5km", and 2500 gives ">2km". Values from 1000 through 2000 use the default locale's
     * decimal sign.
     */
    private String formatDistance(double distance){
        String distanceString = "";
        if(distance < 100){
            distanceString = "<100m";
        } else if(distance < 1000){
            distanceString = String.valueOf((int) distance) + "m";
        } else if(distance <= 2000){
            distanceString = String.format(Locale.getDefault(), "%.1fkm", distance / 1000);
        } else {
            distanceString = ">2km";
        }
        return distanceString;
    }
}
