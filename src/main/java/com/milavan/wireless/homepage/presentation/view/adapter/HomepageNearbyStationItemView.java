/*
 * Shows one nearby-station row and, for the first row only, a collapsible header. onFinishInflate
 * looks up the child views from the inflated layout, and setStationInfo then binds a
 * StationStationDTO into them, so binding has to happen after inflation. In row 0 the header arrow
 * toggles a folded or unfolded state: folded shows a station-count summary and footer and hides
 * the station body, and each arrow click flips showAllStations, plays a rotate animation and
 * reports the new state through the listener given to setOnStationArrowClickListener. Every row
 * then fills in the picture, name, distance, activity label and a tag strip that is rebuilt on
 * each bind.
 */
package com.milavan.wireless.homepage.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.mtop.datamodel.StationServiceCodeEnum;
import com.milavan.wireless.mtop.datamodel.StationServiceInfoDTO;
import com.milavan.wireless.mtop.datamodel.StationStationDTO;
import com.milavan.wireless.utils.ThumbnailsUtil;
import com.milavan.wireless.foundation.widget.picpreview.PicturePreviewActivity;

import java.text.DecimalFormat;

import unnamed.CtrlClickTracker;
import com.milavan.wireless.components.imageloader.ImageLoaderManager;
import unnamed.OnStationArrowClickListener;
import unnamed.R;

public class HomepageNearbyStationItemView extends LinearLayout {

    /**
     * Found in onFinishInflate, except sumView, footView and arrowView, which setStationInfo looks
     * up on each bind.
     */
    private TextView stationName;
    private TextView stationDistance;
    private ImageView stationPic;
    private ViewGroup tagsPanel;
    private TextView sumView;
    private View stationItemLayout;
    private View footView;
    private TextView activityName;

    /**
     * Set by every constructor; used for resources, animations and launching the picture preview.
     */
    private Context mContext = null;

    /**
     * Loaded only when row 0 is bound; the arrow click handler plays them.
     */
    private Animation arrowRotateUpAnim;
    private Animation arrowRotateDownAnim;

    private View headerView;
    private View arrowView;
    /**
     * Seeded from needShowAllStation on each bind and then flipped by every arrow click, so
     * successive clicks alternate between folding and unfolding.
     */
    private boolean showAllStations;
    /**
     * Receives true when the list is unfolded and false when it is folded; it must be set before
     * the arrow is clicked, because the handler calls it directly.
     */
    private OnStationArrowClickListener arrowClickListener;

    public HomepageNearbyStationItemView(Context context) {
        super(context);
        mContext = context;
    }

    public HomepageNearbyStationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public HomepageNearbyStationItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * stationCount is used only for the row-0 summary text; every other row ignores it and
     * needShowAllStation apart from storing the latter.
     */
    public void setStationInfo(final StationStationDTO station, int postition,
                               boolean needShowAllStation, int stationCount) {
        showAllStations = needShowAllStation;
        // Looked up on every bind because both branches below change its visibility.
        footView = findViewById(R.id.nearby_station_footview);

        if (postition == 0) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            sumView = (TextView) findViewById(R.id.home_nearby_station_sum);
            // Searched inside the header rather than the whole row.
            arrowView = headerView.findViewById(R.id.home_nearby_station_arrow);

            arrowRotateUpAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_arrow_rotate_up);
            arrowRotateDownAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_arrow_rotate_down);

            // Folded: the arrow turns up, the footer and count summary show, and the station body
            // is hidden, so row 0 then shows only header and summary.
            if (!needShowAllStation) {
                arrowView.startAnimation(arrowRotateUpAnim);
                footView.setVisibility(View.VISIBLE);
                sumView.setVisibility(View.VISIBLE);
                sumView.setText("附近5km内" + stationCount + "个驿站");
                sumView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                stationItemLayout.setVisibility(View.GONE);
            }else{
                stationItemLayout.setVisibility(View.VISIBLE);
                footView.setVisibility(View.GONE);
                sumView.setVisibility(View.GONE);
            }
            // Reads the field, not the parameter, so state persists across clicks; e.g. bound with
            // true, the first click plays the up animation, stores false and reports false, and
            // the next click tracks "nearbystationunfold", plays down, stores true and reports
            // true.
            arrowView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showAllStations) {
                        arrowView.startAnimation(arrowRotateUpAnim);
                        showAllStations = false;
                        arrowClickListener.onArrowClick(false);
                    } else {
                        CtrlClickTracker.trackItemClick("nearbystationunfold");
                        arrowView.startAnimation(arrowRotateDownAnim);
                        showAllStations = true;
                        arrowClickListener.onArrowClick(true);
                    }
                }
            });
        }else {
            // Any non-zero row always shows its body with no header or footer.
            headerView.setVisibility(View.GONE);
            footView.setVisibility(View.GONE);
            stationItemLayout.setVisibility(View.VISIBLE);
        }

        final String imgUrl = station.picUrl;

        // With a picture, a tap opens the preview with a 400-size thumbnail URL and the image
        // loads with a placeholder and 8.0 rounded corners.
        if (!TextUtils.isEmpty(imgUrl)) {
            stationPic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PicturePreviewActivity.class);
                    intent.putExtra("url", ThumbnailsUtil.getCustomCdnThumbURL(imgUrl, 400));
                    mContext.startActivity(intent);
                }
            });

            AnyImageViewParam anyImageViewParam = new AnyImageViewParam();
            anyImageViewParam.setImageURI(Uri.parse(imgUrl));
            anyImageViewParam.setPlaceholderImage(R.drawable.package_default_icon);
            anyImageViewParam.setRoundedCorners(8.0f);

            ImageLoaderManager.getInstance().loadImage(stationPic, anyImageViewParam);
        } else {
            // Clearing the listener matters when this view is rebound: a tap would otherwise still
            // open the previous station's picture.
            stationPic.setOnClickListener(null);
            stationPic.setImageResource(R.drawable.package_default_icon);
        }

        // A null name becomes empty text so the previous station's name is replaced.
        String name = station.stationName != null ? station.stationName : "";
        stationName.setText(name);


        // Distances of 1000 or more become kilometres with at most one decimal, smaller ones whole
        // metres; e.g. 2000 shows "2" plus the km unit and 850 shows "850" plus the metre unit,
        // while a null distance leaves the text empty.
        StringBuilder sb = new StringBuilder();
        if (station.distance != null) {
            double distance = station.distance;
            String unit;
            DecimalFormat df;
            if (station.distance >= 1000) {
                unit = mContext.getString(R.string.unit_kilometer);
                distance = station.distance / 1000;
                df = new DecimalFormat("##.#");
            } else {
                unit = mContext.getString(R.string.unit_meter);
                df = new DecimalFormat("##");
            }
            sb.append(df.format(distance)).append(unit);
        }
        stationDistance.setText(sb);

        // 活动
        if (!TextUtils.isEmpty(station.stationActivityName)) {
            activityName.setVisibility(View.VISIBLE);
            activityName.setText(station.stationActivityName);
        } else {
            activityName.setVisibility(View.GONE);
        }

        //tags
        tagsPanel.removeAllViews();

        if (station.getStationServiceInfos() != null) {
            tagsPanel.setVisibility(View.VISIBLE);
            // Records whether a pick or school-pick tag was already added, so only the first of
            // the two codes seen produces a tag and later ones are skipped.
            boolean isHzVaildation = false;
            for (StationServiceInfoDTO stationServiceInfoDTO : station.getStationServiceInfos()) {
                String serviceName = StationServiceCodeEnum.getStationServiceByCode(stationServiceInfoDTO.getServiceCode());
                // Codes that the enum maps to an empty name are skipped and get no tag.
                if (TextUtils.isEmpty(serviceName)) {
                    continue;
                }
                // 取件与校园取件只显示一个标签
                if ((serviceName.equals(StationServiceCodeEnum.PICK_SERVICE.getValue()) ||
                        serviceName.equals(StationServiceCodeEnum.SCHOOL_PICK.getValue()))) {
                    if (isHzVaildation) { continue; }
                    isHzVaildation = true;
                }

                // White 10sp centred text on the station_tag background, with left margin
                // common_margin5 and horizontal padding gallery_grid_ver_space; the auto-pickup
                // and Alipay tags below reuse this same style.
                TextView tv = new TextView(mContext);
                tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.station_tag));
                tv.setTextColor(mContext.getResources().getColor(R.color.white));
                tv.setTextSize(10.0f);
                tv.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.common_margin5), 0, 0, 0);
                tv.setLayoutParams(lp);
                int padding = mContext.getResources().getDimensionPixelSize(R.dimen.gallery_grid_ver_space);
                tv.setPadding(padding, 0, padding, 0);
                String text = StationServiceCodeEnum.getStationServiceByCode(stationServiceInfoDTO.getServiceCode());
                tv.setText(text);
                tagsPanel.addView(tv);
            }
        }

        // 自动取件站点
        if (station.isKuaidiNoHand()) {
            TextView tv = new TextView(mContext);
            tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.station_tag));
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
            tv.setTextSize(10.0f);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.common_margin5), 0, 0, 0);
            tv.setLayoutParams(lp);
            String text = mContext.getResources().getString(R.string.express_order_auto_tag);
            tv.setText(text);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.gallery_grid_ver_space);
            tv.setPadding(padding, 0, padding, 0);
            tagsPanel.addView(tv);
        }
        //支付宝
        if(station.isSupportAlipay()){
            TextView tv = new TextView(mContext);
            tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.station_tag));
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
            tv.setTextSize(10.0f);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.common_margin5), 0, 0, 0);
            tv.setLayoutParams(lp);
            String text = mContext.getResources().getString(R.string.alipay_tag);
            tv.setText(text);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.gallery_grid_ver_space);
            tv.setPadding(padding, 0, padding, 0);
            tagsPanel.addView(tv);
        }

        // Stores the bound DTO on the body view so it can be read back from that view.
        stationItemLayout.setTag(station);

    }

    /**
     * Must complete before setStationInfo, which dereferences these views, including headerView.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stationName = (TextView) findViewById(R.id.station_result_station_name_text_view);
        stationDistance = (TextView) findViewById(R.id.station_result_station_distance_text_view);
        activityName = (TextView) findViewById(R.id.station_activity_name_tv);
        stationPic = (ImageView) findViewById(R.id.station_result_pic_image_view);
        tagsPanel = (ViewGroup) findViewById(R.id.station_result_tags_layout);
        stationItemLayout = findViewById(R.id.station_item_layout);
        headerView = findViewById(R.id.home_nearby_station_header);
    }

    public void setOnStationArrowClickListener(OnStationArrowClickListener listener) {
        arrowClickListener = listener;
    }
}
