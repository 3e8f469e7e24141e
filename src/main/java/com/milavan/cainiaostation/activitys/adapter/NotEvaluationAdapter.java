/*
 * Shows review-pending packages (NotEvaluationDTO) as rows with a picture, name, pickup time and a
 * button that opens an evaluation page. getView recycles rows through ViewHolder tags and
 * refreshes today's date whenever row 0 is bound. It compares that date with each pickup date
 * through dataUtils to decide where the single "old data" divider goes, and keeps that choice
 * across calls in isShow and showPosition. The button handler puts the package's owner, station,
 * rated object, carrier and order codes and the login user id in a map, then opens the evaluation
 * URL built from it.
 */
package com.milavan.cainiaostation.activitys.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.cainiaostation.net.domain.NotEvaluationDTO;
import com.milavan.commonlibrary.router.biz.YzRouter;
import com.milavan.commonsharelibrary.etc.UrlEnvEnum;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.commonsharelibrary.utils.StationH5Util;
import com.milavan.wireless.R;
import unnamed.ImageLoader;
import com.taobao.login4android.Login;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotEvaluationAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<NotEvaluationDTO> notEvaluationList;
    /**
     * Today's date as yyyy-MM-dd, set only when row 0 is bound; until then it is null, parsing
     * throws inside dataUtils and every age counts as 0.
     */
    private String nowDataStr;
    /**
     * Together with showPosition, records which row owns the old-data divider; neither is reset
     * here, so after a list change the same position stays marked.
     */
    private boolean isShow;
    private int showPosition = -1;
    class ViewHolder {
        AnyImageView evaluationPackageImage;
        TextView evaluationTitleView;
        TextView evaluationPickupTimeView;
        TextView evaluationStationButtonView;
        LinearLayout oldEvaluationLineLayout;
    }

    public NotEvaluationAdapter(Context context, List<NotEvaluationDTO> list) {
        this.context = context;
        this.notEvaluationList = list;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public int getCount() {
        return this.notEvaluationList.size();
    }

    public Object getItem(int i) {
        return this.notEvaluationList.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        int i2 = 0;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = this.inflater.inflate(R.layout.st_not_evaluation_item_layout, viewGroup, false);
            viewHolder.evaluationPackageImage = (AnyImageView) view.findViewById(R.id.st_not_evaluation_package_view);
            viewHolder.evaluationTitleView = (TextView) view.findViewById(R.id.st_evaluation_pickup_title_view);
            viewHolder.evaluationPickupTimeView = (TextView) view.findViewById(R.id.st_evaluation_pickup_time_view);
            viewHolder.evaluationStationButtonView = (TextView) view.findViewById(R.id.st_evaluation_station_button_view);
            viewHolder.oldEvaluationLineLayout = (LinearLayout) view.findViewById(R.id.st_station_old_data_evaluation_layout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final NotEvaluationDTO notEvaluationDTO = this.notEvaluationList.get(i);
        String str = "";
        // Binding usually starts again from row 0, so the date is recomputed once per pass rather
        // than for every row.
        if (i == 0) {
            this.nowDataStr = getNowDataStr();
        }
        String pickupTime = notEvaluationDTO.getPickupTime();
        if (!TextUtils.isEmpty(pickupTime)) {
            // Dots are turned into dashes so dataUtils can parse the time as yyyy-MM-dd; an empty
            // time leaves str empty, parsing fails and the age counts as 0, which hides the
            // divider.
            str = pickupTime.replace(".", "-");
        }
        // Only the first item older than 15 days shows the "old data" divider
        if (dataUtils(this.nowDataStr, str) <= 15 || (this.isShow && this.showPosition != i)) {
            i2 = 8;
        } else {
            this.isShow = true;
            this.showPosition = i;
        }
        viewHolder.oldEvaluationLineLayout.setVisibility(i2);
        String picUrl = notEvaluationDTO.getPicUrl();
        if (!TextUtils.isEmpty(picUrl)) {
            ImageLoader.getInstance().loadImage(viewHolder.evaluationPackageImage, picUrl);
        }
        viewHolder.evaluationTitleView.setText(TextUtils.isEmpty(notEvaluationDTO.getName()) ? "" : notEvaluationDTO.getName());
        // The label shows the pickup time as given, dots included; only the age check above uses
        // the dashed form.
        viewHolder.evaluationPickupTimeView.setText(TextUtils.isEmpty(notEvaluationDTO.getPickupTime()) ? "" : this.context.getResources().getString(R.string.st_home_pickup_time_msg_txt) + notEvaluationDTO.getPickupTime());
        viewHolder.evaluationStationButtonView.setOnClickListener(new View.OnClickListener() {
            // Uses the DTO captured during this binding, so a recycled row's button targets the
            // item the row currently shows.
            public void onClick(View view) {
                MilavanStatistics.updateSpmUrl("Page_CNStationNoComments");
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("owner", notEvaluationDTO.getOwner());
                hashMap.put("rateCode", Login.getUserId());
                hashMap.put("ratedCode", notEvaluationDTO.getStationId());
                hashMap.put("rateObjCode", notEvaluationDTO.getRatedObjCode());
                hashMap.put("cpCode", notEvaluationDTO.getCpCode());
                hashMap.put("orderCode", notEvaluationDTO.getLpOrderCode());
                // The map goes with EVALUATION_URL to StationH5Util.getUrl, and the resulting URL
                // is opened through YzRouter.
                hashMap.put("source", "GUOGUO");
                String url = StationH5Util.getUrl(NotEvaluationAdapter.this.context, UrlEnvEnum.EVALUATION_URL, hashMap);
                YzRouter.from(NotEvaluationAdapter.this.context).toUri(url);
            }
        });
        return view;
    }

    private String getNowDataStr() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    // Number of whole days between two yyyy-MM-dd dates; 0 if either cannot be parsed.
    private long dataUtils(String str, String str2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The millisecond difference divided by 86400000 (one day) truncates toward zero, so
            // 15 days and 23 hours counts as 15; a pickup later than today gives a negative
            // result.
            return (simpleDateFormat.parse(str).getTime() - simpleDateFormat.parse(str2).getTime()) / 86400000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
