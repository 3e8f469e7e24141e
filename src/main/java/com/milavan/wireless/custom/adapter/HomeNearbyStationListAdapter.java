/*
 * Binds StationStationDTO items to list rows showing a picture, a name, a distance, an optional
 * activity name and a row of tag labels. Rows are recycled through a StationViewHolder stored in
 * the row's tag, and every field is reset on each bind so no stale data from an earlier station
 * remains. The navigation listener from the constructor is attached once per inflated row. Each
 * bind stores the current station in the item layout's tag, so the clicked view passed to that
 * listener carries the station. Remote pictures load through ImageLoaderHelper only while
 * RemoteImageSwitch is enabled; otherwise the default icon is shown.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.StationServiceCodeEnum;
import com.milavan.wireless.mtop.datamodel.StationServiceInfoDTO;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.milavan.wireless.utils.imageloader.ImageRequestManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.RemoteImageSwitch;

public class HomeNearbyStationListAdapter extends CNBaseAdapter<StationStationDTO> {

    protected LayoutInflater mInflater;

    public Context mContext;
    /**
     * May be null, in which case the item layout gets no click handler.
     */
    private final View.OnClickListener mNavClickListener;

    public HomeNearbyStationListAdapter(Context context, final IAdapterCallback iAdapterCallback,
                                        View.OnClickListener nc) {
        super(context, iAdapterCallback);
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        mNavClickListener = nc;
    }

    @Deprecated
    private void initTestData() {
        List<StationStationDTO> testData = new ArrayList<StationStationDTO>();
        for (int i = 0; i < 3; i++) {
            StationStationDTO station = new StationStationDTO();
            station.stationName = "驿站测试" + i;
            station.picUrl
                    = "https://gw.alicdn.com/tps/TB15ZuDKVXXXXaEXpXXXXXXXXXX-245-231.png";
            station.distance = 1000.00;
            testData.add(station);
        }
        addData(testData);
    }

    @Override
    public View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
        StationStationDTO station = (StationStationDTO) getItem(position);
        StationViewHolder viewHolder;
        // A recycled view is reused only if its tag is a StationViewHolder; a null or foreign view
        // leads to a fresh inflation.
        if (null == convertView || !(convertView.getTag() instanceof StationViewHolder)) {
            convertView = mInflater.inflate(R.layout.home_station_result_list_item, parent, false);
            viewHolder = new StationViewHolder();
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.station_result_station_name_text_view);
            viewHolder.distanceText = (TextView) convertView
                    .findViewById(R.id.station_result_station_distance_text_view);
            viewHolder.activityNameText = (TextView) convertView
                    .findViewById(R.id.station_activity_name_tv);
            viewHolder.picImage = (ImageView) convertView
                    .findViewById(R.id.station_result_pic_image_view);
            viewHolder.tagsLayout = (ViewGroup) convertView
                    .findViewById(R.id.station_result_tags_layout);
            viewHolder.itemLayout = convertView.findViewById(R.id.station_item_layout);
            // The listener is attached only at inflation because the same item layout survives
            // rebinds; the station tag set at the end of each bind tells it which row was tapped.
            if (mNavClickListener != null) {
                viewHolder.itemLayout.setOnClickListener(mNavClickListener);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StationViewHolder) convertView.getTag();
        }
        final String picUrl = station.picUrl;
        if (!TextUtils.isEmpty(picUrl)) {
            viewHolder.picImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // When the switch is off, no image request is made and picImage shows the default icon.
            if (RemoteImageSwitch.getInstance().isEnabled()) {
                // This is a final copy of the holder so the anonymous callback can capture it.
                final StationViewHolder holder = viewHolder;
                ImageLoaderHelper.getInstance().displayRemoteImage(
                        picUrl,
                        viewHolder.picImage,
                        0,
                        R.drawable.package_default_icon,
                        new ImageRequestManager.RequestListener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap resultBitmap, boolean isImmediate, String url) {
                                // This callback sets only a non-null bitmap that is reported as
                                // immediate; other responses leave the image view as the loader
                                // left it.
                                if (resultBitmap != null) {
                                    if (isImmediate) {
                                        holder.picImage.setImageBitmap(resultBitmap);
                                    }
                                }
                            }

                            @Override
                            public void onFail(String s) {

                            }
                        }
                );
            } else {
                viewHolder.picImage.setImageResource(R.drawable.package_default_icon);
            }
        } else {
            // An empty URL clears any click listener and picture left from a previous bind of this
            // recycled row.
            viewHolder.picImage.setOnClickListener(null);
            viewHolder.picImage.setImageResource(R.drawable.package_default_icon);
        }
        // A null name becomes empty text so a recycled row does not keep the previous station's
        // name.
        String stationName = station.stationName == null ? "" : station.stationName;
        viewHolder.nameText.setText(stationName);
        StringBuilder distance = new StringBuilder();
        if (station.distance != null) {
            double dis = station.distance;
            String unit;
            DecimalFormat decimalFormat;
            // At 1000 or more, the value is converted to kilometres with one decimal: 1234.0
            // becomes 1.234, formatted as "1.2" plus the kilometre unit. Smaller values use whole
            // metres: 850.4 becomes "850".
            if (station.distance >= 1000) {
                unit = mContext.getString(R.string.unit_kilometer);
                dis = (station.distance / 1000);
                decimalFormat = new DecimalFormat("##.#");
            } else {
                unit = mContext.getString(R.string.unit_meter);
                decimalFormat = new DecimalFormat("##");
            }
            String p = decimalFormat.format(dis);//format 返回的是字符串
            distance.append(p).append(unit);
        }
        // When distance is null the builder is empty, so the text is cleared rather than left from
        // the previous row.
        viewHolder.distanceText.setText(distance);
        if (!TextUtils.isEmpty(station.stationActivityName)) {
            viewHolder.activityNameText.setVisibility(View.VISIBLE);
            viewHolder.activityNameText.setText(station.stationActivityName);
        } else {
            viewHolder.activityNameText.setVisibility(View.GONE);
        }
        // Tags are rebuilt from scratch on every bind because a recycled layout still holds the
        // previous station's tag views.
        viewHolder.tagsLayout.removeAllViews();
        // With a null list, the layout's visibility is left unchanged, and the two flag tags below
        // are still added.
        if (station.getStationServiceInfos() != null) {
            viewHolder.tagsLayout.setVisibility(View.VISIBLE);
            // Records whether a pick-up tag (PICK_SERVICE or SCHOOL_PICK) has already been added,
            // so at most one of the two appears. For example, the codes for PICK_SERVICE,
            // SCHOOL_PICK and X yield the tags PICK_SERVICE and X.
            boolean flag = false;
            for (StationServiceInfoDTO stationServiceInfos : station.getStationServiceInfos()) {
                String stationServiceString = StationServiceCodeEnum.getStationServiceByCode(
                        stationServiceInfos.getServiceCode());
                // Codes that map to null or empty text produce no tag.
                if (!TextUtils.isEmpty(stationServiceString)) {
                    if (stationServiceString.equals(StationServiceCodeEnum.PICK_SERVICE.getValue())
                            || stationServiceString.equals(StationServiceCodeEnum.SCHOOL_PICK.getValue())) {
                        if (flag) {
                            continue;
                        } else {
                            flag = true;
                        }
                    }
                    // Each tag is white 10 sp text, centred on the station_tag background, with a
                    // left margin of common_margin5 and horizontal padding of
                    // gallery_grid_ver_space.
                    TextView tagTextView = new TextView(mContext);
                    tagTextView.setBackgroundDrawable(
                            mContext.getResources().getDrawable(R.drawable.station_tag));
                    tagTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                    tagTextView.setTextSize(10.0f);
                    tagTextView.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.common_margin5),
                            0, 0, 0);
                    tagTextView.setLayoutParams(params);
                    int pandding = mContext.getResources()
                            .getDimensionPixelSize(R.dimen.gallery_grid_ver_space);
                    tagTextView.setPadding(pandding, 0, pandding, 0);
                    // The label is looked up again by the same code, giving the same text as
                    // stationServiceString.
                    tagTextView.setText(StationServiceCodeEnum.getStationServiceByCode(
                            stationServiceInfos.getServiceCode()));
                    viewHolder.tagsLayout.addView(tagTextView);
                }

            }
        }
        // Flag-based tags follow the service tags, in fixed order: the express auto tag, then the
        // Alipay tag.
        if (station.isKuaidiNoHand()) {
            TextView tagTextView = new TextView(mContext);
            tagTextView.setBackgroundDrawable(
                    mContext.getResources().getDrawable(R.drawable.station_tag));
            tagTextView.setTextColor(mContext.getResources().getColor(R.color.white));
            tagTextView.setTextSize(10.0f);
            tagTextView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.common_margin5),
                    0, 0, 0);
            tagTextView.setLayoutParams(params);
            tagTextView.setText(mContext.getResources().getString(R.string.express_order_auto_tag));
            int pandding = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.gallery_grid_ver_space);
            tagTextView.setPadding(pandding, 0, pandding, 0);
            viewHolder.tagsLayout.addView(tagTextView);
        }
        if (station.isSupportAlipay()) {
            TextView tagTextView = new TextView(mContext);
            tagTextView.setBackgroundDrawable(
                    mContext.getResources().getDrawable(R.drawable.station_tag));
            tagTextView.setTextColor(mContext.getResources().getColor(R.color.white));
            tagTextView.setTextSize(10.0f);
            tagTextView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.common_margin5),
                    0, 0, 0);
            tagTextView.setLayoutParams(params);
            tagTextView.setText(mContext.getResources().getString(R.string.alipay_tag));
            int pandding = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.gallery_grid_ver_space);
            tagTextView.setPadding(pandding, 0, pandding, 0);
            viewHolder.tagsLayout.addView(tagTextView);
        }
        // This runs on every bind, so the click listener attached at inflation always sees the
        // station currently shown in this row.
        viewHolder.itemLayout.setTag(station);
        return convertView;
    }

    /**
     * Caches the row's child views so they are found once per inflation, not on every bind; it is
     * kept as the row's tag.
     */
    public class StationViewHolder {
        /**
         * 驿站名称
         */
        TextView nameText;
        /**
         * 驿站距离当前位置多少米或者公里
         */
        TextView distanceText;

        /**
         * 驿站活动
         */
        TextView  activityNameText;

        ViewGroup tagsLayout;

        public ImageView picImage;

        View      itemLayout;

        StationViewHolder() {}
    }
}
