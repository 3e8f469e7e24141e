/*
 * Builds one row of a station list for three screens: station search, favourite stations and the
 * home page's nearby list. The mode passed to the constructor decides which layouts each row
 * shows. Each bind loads the station picture, name and formatted distance, then rebuilds the row
 * of small tag views from the station's service list and flags. An optional navigation listener,
 * shared by all rows, finds the tapped station through the nav panel's tag. setShowPickup turns
 * the extra pickup-description tag on or off for later binds.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.foundation.widget.picpreview.PicturePreviewActivity;
import com.milavan.wireless.mtop.business.datamodel.StationServiceCodeEnum;
import com.milavan.wireless.mtop.datamodel.StationServiceInfoDTO;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.utils.ThumbnailsUtil;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

/**
 * Description : 驿站列表adapter，复用于1.标准搜索结果列表（列表项需有tag标签）；2.收藏列表（只需区分是否有活动）；3.首页站点列表（无多于展示tag）
 */
public class StationResultListAdapter extends CNEasyBaseAdapter<StationStationDTO> {

    /**
     * The three fromType values pick what a bind shows: search and favourites always show the
     * station item, favourites also show the activity name, and home mode swaps the last row for
     * the "see more" layout.
     */
    public final static int FROM_TYPE_FIND_STATION = 0; // 站点搜索
    public final static int FROM_TYPE_STATION_FAV = 1; // 站点收藏
    public final static int FROM_TYPE_STATION_HOME = 2; // 首页附近站点列表
    /**
     * Set once by the constructor and read on every bind; the default is search mode.
     */
    private int fromType = FROM_TYPE_FIND_STATION;
    /**
     * Read on every bind and changed only through setShowPickup.
     */
    private boolean isShowPickupService = false;//是否显示上门揽件tag

    protected LayoutInflater mInflater;

    /**
     * One listener shared by all rows and attached to each navPanel once, when the row is
     * inflated; it may be null.
     */
    private final View.OnClickListener mNavClickListener;
    Context mContext;

    /**
     * Same as the four-argument constructor with a null navigation listener, so nav panels get no
     * click handler.
     */
    public StationResultListAdapter(Context context, int fromType, IAdapterCallback adapterCallback) {
        this(context, fromType, null, adapterCallback);
    }

    public StationResultListAdapter(Context context, int fromType, View.OnClickListener navOnclickListener, IAdapterCallback adapterCallback) {
        super(context, adapterCallback);
        this.fromType = fromType;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.mNavClickListener = navOnclickListener;
    }

    @Override
    public View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;

        StationStationDTO item = (StationStationDTO) getItem(position);

        // A view is reused only when its tag is an ItemHolder; any other view is replaced by a
        // freshly inflated row.
        if (convertView != null && convertView.getTag() instanceof ItemHolder) {
            holder = (ItemHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.station_result_list_item, parent, false);
            holder = new ItemHolder();
            holder.stationName = (TextView) convertView.findViewById(R.id.station_result_station_name_text_view);
            holder.distanceText = (TextView) convertView.findViewById(R.id.station_result_station_distance_text_view);
            holder.activityName = (TextView) convertView.findViewById(R.id.station_activity_name_tv); //活动名称
            holder.picImage = (ImageView) convertView.findViewById(R.id.station_result_pic_image_view);
            holder.tagsLayout = (ViewGroup) convertView.findViewById(R.id.station_result_tags_layout);
            holder.itemLayout = convertView.findViewById(R.id.station_item_layout);
            holder.moreItemLayout = convertView.findViewById(R.id.more_station_item_layout); //查看更多view
            holder.navPanel = convertView.findViewById(R.id.station_result_item_nav_panel);
            holder.picLayout = convertView.findViewById(R.id.station_pic_layout);
            holder.pickupText = (TextView) convertView.findViewById(R.id.pickup_tv);

            // Attached only when the row is created, because the listener does not depend on the
            // row; the row's station reaches it through navPanel's tag, which is set at the end of
            // every bind.
            if (mNavClickListener != null) {
                holder.navPanel.setOnClickListener(mNavClickListener);
            }
            convertView.setTag(holder);

        }

        // Final so the click listener below can capture this row's URL.
        final String picUrl = item.picUrl;
        if (!TextUtils.isEmpty(picUrl)) {
            // A new listener is made on each bind so it holds this row's URL; the preview gets the
            // 400-size CDN thumbnail of that URL.
            holder.picLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, PicturePreviewActivity.class);
                    intent.putExtra("url", ThumbnailsUtil.getCustomCdnThumbURL(picUrl, 400));
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Clearing matters because a recycled row may still carry the listener of an earlier
            // station that had a picture.
            holder.picLayout.setOnClickListener(null);
        }

        // set no pic uil.
        if (ImageLoader.getInstance().isInited()) {
            // station_list_default_icon serves as both the loading image and the failure image.
            ImageLoaderHelper.getInstance().displayRemoteImage(picUrl, holder.picImage, R.drawable.station_list_default_icon, R.drawable.station_list_default_icon);
        }

        // station name
        String stationName = item.stationName != null ? item.stationName : "";
        holder.stationName.setText(stationName);

        // distance.
        StringBuilder distanceStrBuf = new StringBuilder();
        // With a null distance the builder stays empty, so the recycled text is cleared. Example:
        // 1530 becomes 1.53, which "##.#" formats as "1.5" plus the kilometre unit; 2000 gives
        // "2"; 850 gives "850" plus the metre unit.
        if (item.distance != null) {
            double distance = item.distance;
            DecimalFormat df = null;
            String distanceUnit = null;
            if (item.distance >= 1000) {
                distanceUnit = mContext.getString(R.string.unit_kilometer);
                distance = item.distance / 1000;
                df = new DecimalFormat("##.#");
            } else {
                distanceUnit = mContext.getString(R.string.unit_meter);
                df = new DecimalFormat("##");
            }

            String distanceStr = df.format(distance);
            distanceStrBuf.append(distanceStr).append(distanceUnit);
        }
        holder.distanceText.setText(distanceStrBuf);

        //查看更多item，点击跳到站点页(用station_result_item_nav_panel 处理)
        //其他item，点击跳转到路径规划页（用item_layout处理）
        if (fromType == FROM_TYPE_FIND_STATION) {
            holder.itemLayout.setVisibility(View.VISIBLE);
        } else if (fromType == FROM_TYPE_STATION_FAV) {
            holder.itemLayout.setVisibility(View.VISIBLE);
            // set station activity tag
            if (!TextUtils.isEmpty(item.stationActivityName)) {
                holder.activityName.setVisibility(View.VISIBLE);
                holder.activityName.setText(item.stationActivityName);
            } else {
                holder.activityName.setVisibility(View.GONE);
            }
        } else if (fromType == FROM_TYPE_STATION_HOME) {
            // In home mode the last adapter position is the "see more" entry, so its station item
            // layout is hidden even though that position's station was bound above.
            if (position == getCount() - 1) {
                holder.itemLayout.setVisibility(View.GONE);
                holder.moreItemLayout.setVisibility(View.VISIBLE);
            } else {
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.moreItemLayout.setVisibility(View.GONE);
            }
        }
        // set station tag.
        holder.tagsLayout.removeAllViews();
        if (item.getStationServiceInfos() != null) {
            holder.tagsLayout.setVisibility(View.VISIBLE);
            // PICK_SERVICE and SCHOOL_PICK share this flag, so whichever appears first in the list
            // is shown and any later one of either kind is skipped. Service codes with no name are
            // skipped too.
            boolean hasHomePickTag = false;//是否有上门揽件标签，最多只能显示一个
            for (StationServiceInfoDTO tag : item.getStationServiceInfos()) {
                String serviceName = StationServiceCodeEnum.getStationServiceByCode(tag.getServiceCode());
                if (!TextUtils.isEmpty(serviceName)) {
                    if (serviceName.equals(StationServiceCodeEnum.PICK_SERVICE.getValue()) || serviceName.equals(StationServiceCodeEnum.SCHOOL_PICK.getValue())) {
                        if (hasHomePickTag == true) {
                            continue;
                        }
                        hasHomePickTag = true;
                    }

                    // Every tag uses the same recipe: white 10sp text on the station_tag
                    // background, a left margin of common_margin5 and horizontal padding of
                    // gallery_grid_ver_space. The blocks below repeat it.
                    TextView tv = new TextView(mContext);
                    tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.station_tag));
                    tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv.setTextSize(10.0f);
                    tv.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.common_margin5), 0, 0, 0);
                    tv.setLayoutParams(lp);
                    int padding = mContext.getResources().getDimensionPixelSize(R.dimen.gallery_grid_ver_space);
                    tv.setPadding(padding, 0, padding, 0);
                    tv.setText(StationServiceCodeEnum.getStationServiceByCode(tag.getServiceCode()));
                    holder.tagsLayout.addView(tv);
                }
            }
        }

        // This tag is added without making tagsLayout visible; the layout is shown only through
        // the service-info branch above or the pickup branch below.
        if (item.isKuaidiNoHand()) {
            TextView tv = new TextView(mContext);
            tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.station_tag));
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
            tv.setTextSize(10.0f);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.common_margin5), 0, 0, 0);
            tv.setLayoutParams(lp);
            tv.setText(mContext.getResources().getString(R.string.express_order_auto_tag));
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.gallery_grid_ver_space);
            tv.setPadding(padding, 0, padding, 0);
            holder.tagsLayout.addView(tv);
        }

        // Appended after any service tags and the express_order_auto_tag tag.
        if (item.isSupportAlipay()) {
            TextView tv = new TextView(mContext);
            tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.station_tag));
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
            tv.setTextSize(10.0f);
            tv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.common_margin5), 0, 0, 0);
            tv.setLayoutParams(lp);
            tv.setText(mContext.getResources().getString(R.string.alipay_tag));
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.gallery_grid_ver_space);
            tv.setPadding(padding, 0, padding, 0);
            holder.tagsLayout.addView(tv);
        }
        //设置上门揽件标签
        holder.pickupText.setVisibility(View.GONE);//必须保证默认gone
        // All three conditions must hold: the adapter flag is on, pickupService is non-null and
        // the description is non-empty.
        if(isShowPickupService && item.pickupService != null && !TextUtils.isEmpty(item.pickupServiceDesc)) {
            // With four or more tags already in tagsLayout, the description goes to the separate
            // pickupText view from the XML layout. With three tags it is added as the fourth tag
            // in tagsLayout instead.
            if(holder.tagsLayout.getChildCount() >= 4) {
                //如果大于三个tag则需单独设置其他tag占一行显示
                holder.pickupText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.station_tag));
                holder.pickupText.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.pickupText.setTextSize(10.0f);
                holder.pickupText.setGravity(Gravity.CENTER);
                holder.pickupText.setText(item.pickupServiceDesc);
                int padding = mContext.getResources().getDimensionPixelSize(R.dimen.gallery_grid_ver_space);
                holder.pickupText.setPadding(padding, 0, padding, 0);
                holder.pickupText.setVisibility(View.VISIBLE);
            }else{
                TextView tv = new TextView(mContext);
                tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.station_tag));
                tv.setTextColor(mContext.getResources().getColor(R.color.white));
                tv.setTextSize(10.0f);
                tv.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.common_margin5), 0, 0, 0);
                tv.setLayoutParams(lp);
                tv.setText(item.pickupServiceDesc);
                int padding = mContext.getResources().getDimensionPixelSize(R.dimen.gallery_grid_ver_space);
                tv.setPadding(padding, 0, padding, 0);
                holder.tagsLayout.addView(tv);
                // This is needed because tagsLayout is otherwise shown only when the station has a
                // service-info list.
                holder.tagsLayout.setVisibility(View.VISIBLE);
            }
        }

        // Gives the shared navigation listener a way to get this row's station from the clicked
        // view.
        holder.navPanel.setTag(item);
        return convertView;
    }

    /**
     * 设置上门揽件标签是否显示
     * @param showPickup 是否显示
     */
    public void setShowPickup(boolean showPickup) {
        // Only stores the flag. Rows bound after this call read it; nothing here refreshes rows
        // already on screen.
        isShowPickupService = showPickup;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; it is stored as the row
     * view's tag.
     */
    class ItemHolder {

        TextView stationName;
        TextView distanceText;
        ViewGroup tagsLayout;
        ImageView picImage;
        View navPanel;
        View itemLayout;
        View moreItemLayout;
        TextView activityName;
        View picLayout;
        TextView pickupText;

    }
}
