/*
 * Binds MBStationDTO stations into nearby-station rows that show a logo, a name, a formatted
 * distance, and either a notice, an activity description or a group of service tags.
 * onBindItemViewHolder reuses HolderView tags and stores the station on the left layout and on the
 * distance view. It then attaches two shared listeners that read the station back from the tapped
 * view. The left area opens the station profile. The distance opens a map page built from the
 * station's coordinates, and a click statistic is recorded only when the adapter was created from
 * the station home. Item storage and the callback come from StationEasyBaseAdapter.
 */
package com.milavan.cainiaostation.activitys.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.cainiaostation.activitys.adapter.base.IStationAdapterCallback;
import com.milavan.cainiaostation.activitys.adapter.base.StationEasyBaseAdapter;
import com.milavan.cainiaostation.activitys.view.StationServiceTagGroupView;
import com.milavan.cainiaostation.net.domain.MBStationDTO;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.router.biz.YzRouter;
import com.milavan.commonsharelibrary.etc.UrlEnvEnum;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.commonsharelibrary.utils.StationH5Util;
import com.milavan.commonsharelibrary.utils.SystemUtil;
import com.milavan.wireless.R;
import unnamed.ImageLoader;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class StationProfileListAdapter extends StationEasyBaseAdapter<MBStationDTO> {
    /**
     * Values for mFromType: origin 0 (station home) records a click statistic when the map is
     * opened, and origin 1 (find station) does not.
     */
    public static final int FROM_FIND_STATION = 1;
    public static final int FROM_STATION_HOME = 0;
    private Context mContext;
    private int mFromType;
    /**
     * One instance serves every row; the station comes from the tag set on the clicked view during
     * binding, so no listener is built per row.
     */
    View.OnClickListener leftLayoutOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            MBStationDTO mBStationDTO = (MBStationDTO) view.getTag();
            if (mBStationDTO != null) {
                // Opens the station profile deep link with the station id appended as a query
                // parameter.
                Router.from(StationProfileListAdapter.this.mContext).toUri("guoguo://go/stationProfile?stationId=" + mBStationDTO.stationId);
            } else {
                // A view without a station tag shows a failure toast instead of navigating.
                ToastUtil.show(StationProfileListAdapter.this.mContext, "跳转失败，缺少关键参数!");
            }
        }
    };
    View.OnClickListener rightLayoutOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (StationProfileListAdapter.this.mFromType == 0) {
                MilavanStatistics.ctrlClick("station_map");
            } else {
                int i = StationProfileListAdapter.this.mFromType;
            }
            MBStationDTO mBStationDTO = (MBStationDTO) view.getTag();
            // Latitude, longitude and station id go with STATION_MAP_PAGE_URL to
            // StationH5Util.getUrl, and the resulting URL is opened through YzRouter.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("Lat", mBStationDTO.latitude);
            hashMap.put("Lng", mBStationDTO.longitude);
            hashMap.put("stationId", mBStationDTO.stationId);
            String url = StationH5Util.getUrl(StationProfileListAdapter.this.mContext, UrlEnvEnum.STATION_MAP_PAGE_URL, hashMap);
            YzRouter.from(StationProfileListAdapter.this.mContext).toUri(url);
        }
    };

    private class HolderView {
        private AnyImageView ivStationLogoView;
        private StationServiceTagGroupView lStationBookmarkLayout;
        private RelativeLayout lStationItemLeftLayout;
        private RelativeLayout logoMainLayout;
        private LinearLayout stationCententLayout;
        private TextView tagContentView;
        private TextView tvLocationDistanceView;
        private TextView tvStationNameView;

        private HolderView() {
        }
    }

    /**
     * The third argument is the origin type, meant to be FROM_STATION_HOME or FROM_FIND_STATION.
     */
    public StationProfileListAdapter(Context context, IStationAdapterCallback iStationAdapterCallback, int i) {
        super(context, iStationAdapterCallback);
        this.mContext = context;
        this.mFromType = i;
    }

    protected View onBindItemViewHolder(int i, View view, ViewGroup viewGroup) {
        HolderView holderView;
        String string;
        // A view whose tag is not a HolderView is not reused; a new row is inflated.
        if (view == null || !(view.getTag() instanceof HolderView)) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.st_nearby_station_item_layout, viewGroup, false);
            holderView = new HolderView();
            holderView.logoMainLayout = (RelativeLayout) view.findViewById(R.id.rl_station_logo_main_layout);
            holderView.ivStationLogoView = (AnyImageView) view.findViewById(R.id.iv_staion_logo);
            holderView.tvStationNameView = (TextView) view.findViewById(R.id.tv_nearby_station_name);
            holderView.tvLocationDistanceView = (TextView) view.findViewById(R.id.tv_location_distance);
            holderView.lStationItemLeftLayout = (RelativeLayout) view.findViewById(R.id.l_station_item_left_layout);
            holderView.lStationBookmarkLayout = (StationServiceTagGroupView) view.findViewById(R.id.l_station_bookmark_layout);
            holderView.stationCententLayout = (LinearLayout) view.findViewById(R.id.l_station_centent_layout);
            holderView.tagContentView = (TextView) view.findViewById(R.id.tv_station_centent_message);
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }
        // mList is the item list held by StationEasyBaseAdapter.
        MBStationDTO mBStationDTO = this.mList.get(i);
        ImageLoader.getInstance().loadImage(holderView.ivStationLogoView, mBStationDTO.picUrl);
        // The DTO becomes the tag of both clickable views so the shared listeners can tell which
        // station was tapped.
        holderView.lStationItemLeftLayout.setTag(mBStationDTO);
        holderView.tvLocationDistanceView.setTag(mBStationDTO);
        holderView.tvStationNameView.setText(mBStationDTO.stationName);
        double d = mBStationDTO.distance;
        // A distance of zero or less shows the placeholder string instead.
        if (d > 0.0d) {
            if (d >= 1000.0d) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(d);
                stringBuilder2.append("");
                // From here d is the result of SystemUtil.divideDouble on the distance's text and
                // "1000", and the thresholds below are read in kilometres.
                d = SystemUtil.divideDouble(stringBuilder2.toString(), "1000");
                // Example: a result of 12.7 shows 12 plus the kilometre string, 3.25 is shown in
                // full as 3.25 plus that string, and 100 or more shows the fixed text >99km.
                if (d >= 100.0d) {
                    string = ">99km";
                } else if (d >= 10.0d) {
                    i = (int) d;
                    string = String.valueOf(i) + this.mContext.getResources().getString(R.string.st_kilometer);
                } else {
                    String valueOf = String.valueOf(d);
                    string = this.mContext.getResources().getString(R.string.st_kilometer);
                    string = String.valueOf(valueOf) + string;
                }
            } else {
                // Under 1000 the value is truncated to whole metres; for example, 350.8 shows 350
                // plus the meter string.
                i = (int) d;
                string = String.valueOf(i) + this.mContext.getResources().getString(R.string.st_meter);
            }
            holderView.tvLocationDistanceView.setText(string);
        } else {
            holderView.tvLocationDistanceView.setText(this.mContext.getResources().getString(R.string.distance_message_txt));
        }
        // A station notice comes first, then the activity description; the service tag group is
        // filled only when both are empty.
        if (!TextUtils.isEmpty(mBStationDTO.stationNotice)) {
            holderView.lStationBookmarkLayout.setVisibility(8);
            holderView.stationCententLayout.setVisibility(0);
            holderView.tagContentView.setText(mBStationDTO.stationNotice);
        } else if (TextUtils.isEmpty(mBStationDTO.stationActivityDesc)) {
            holderView.stationCententLayout.setVisibility(8);
            // When mail sending, collecting, Alipay and kuaidiNoHand are all supported,
            // collectService is cleared on the DTO itself. The tag group therefore gets the
            // station without collect service, and the change stays in the list item.
            if (mBStationDTO.isSendMailSupport() && mBStationDTO.collectService && mBStationDTO.supportAlipay && mBStationDTO.kuaidiNoHand) {
                mBStationDTO.collectService = false;
            }
            holderView.lStationBookmarkLayout.setValue(mBStationDTO);
        } else {
            holderView.lStationBookmarkLayout.setVisibility(8);
            holderView.stationCententLayout.setVisibility(0);
            holderView.tagContentView.setText(mBStationDTO.stationActivityDesc);
        }
        holderView.lStationItemLeftLayout.setOnClickListener(this.leftLayoutOnClickListener);
        holderView.tvLocationDistanceView.setOnClickListener(this.rightLayoutOnClickListener);
        return view;
    }
}
