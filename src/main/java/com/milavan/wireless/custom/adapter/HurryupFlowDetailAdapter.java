/*
 * Turns a hurry-up detail record into timeline rows for a list. updateDataInfo wraps each action
 * in a HurryupFlowDetailData. When there are no actions it puts in one placeholder flagged
 * mockEmptyItem, so after the first update the list always has at least one row. getItemViewType
 * splits rows into placeholder (0) and action (1), and getView hands each to its fill method.
 * Action rows are styled by position: row 0 gets the bird icon and first color, every later row
 * gets a dot and the normal color, and the last row hides the connecting line. Time, memo and
 * pictures are each shown or hidden by whether the field is set.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.CNHurryupDetailInfo;
import com.milavan.wireless.mtop.business.datamodel.HurryupFlowDetailItem;
import com.milavan.wireless.mtop.business.response.data.HurryupFlowDetailData;
import com.milavan.wireless.uikit.view.TImageView;
import com.milavan.wireless.uikit.view.feature.ImageLoadFeature;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ThumbnailsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HurryupFlowDetailAdapter extends BaseAdapter {

    /**
     * Rows currently on screen. This list is replaced on each updateDataInfo call and is empty
     * until the first call, so getCount returns 0 before then.
     */
    private List<HurryupFlowDetailData> dataLists = new ArrayList<>();
    private Context mContext;
    private CNHurryupDetailInfo result;
    /**
     * Resolved once in the constructor. firstColor styles row 0 and normalColor styles every other
     * row.
     */
    private int firstColor, normalColor;

    public HurryupFlowDetailAdapter(Context context) {
        mContext = context;
        firstColor = context.getResources().getColor(R.color.hd_text_first);
        normalColor = context.getResources().getColor(R.color.hd_text_normal);
    }

    /**
     * Rebuilds the rows from data and then calls notifyDataSetChanged, so the list asks again for
     * its count and views.
     */
    public void updateDataInfo(final CNHurryupDetailInfo data) {
        this.result = data;
        dataLists.clear();
        dataLists = parsePackageItemData(data);
        notifyDataSetChanged();
    }

    /**
     * A null dataInfo or a null actionList counts as zero actions. For example, 3 actions give 3
     * rows in the same order, and 0 actions give a single placeholder row.
     */
    private ArrayList<HurryupFlowDetailData> parsePackageItemData(final CNHurryupDetailInfo dataInfo) {
        List<HurryupFlowDetailItem> items = new ArrayList<HurryupFlowDetailItem>();
        if (dataInfo != null && dataInfo.actionList != null) {
            items = dataInfo.actionList;
        }
        int size = items.size();

        ArrayList<HurryupFlowDetailData> detailDataLists = new ArrayList<HurryupFlowDetailData>(size);
        for (int index = 0; index < size; index++) {
            HurryupFlowDetailData tmpData = new HurryupFlowDetailData();
            tmpData.setData(items.get(index));
            detailDataLists.add(tmpData);
        }
        // Reached only when there were no actions, so the result is never empty and the empty
        // layout is shown in place of a blank list.
        if (detailDataLists.size() == 0) {
            //这里mock 一组数据展示别样的页面
            final HurryupFlowDetailData data = new HurryupFlowDetailData();
            data.mockEmptyItem = true;
            detailDataLists.add(data);
        }
        return detailDataLists;
    }


    @Override
    public int getCount() {
        return dataLists.size();
    }

    @Override
    public Object getItem(int position) {
        return dataLists.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return (0 and 1), so that recycled views are
        // only handed to rows of the same layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        HurryupFlowDetailData data = (HurryupFlowDetailData) getItem(position);
        // A null item falls through to type 1, the action row.
        if (data != null) {
            if (data.mockEmptyItem) {
                return 0;
            }
        }
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final int type = getItemViewType(position);
        switch (type) {
            //空视图
            case 0:
                return fillEmptyItemView(position, convertView);
            case 1:
                return fillTransitItemView(position, convertView);
            // getItemViewType returns only 0 or 1, so this branch is not reached.
            default:
                break;
        }
        return convertView;
    }

    /**
     * Binds an action row. The holder cached in the view's tag avoids repeated findViewById calls
     * when the view is recycled.
     */
    private View fillTransitItemView(final int position, View convertView) {
        HurryupDetailListItemViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.hurryup_detail_transit_item, null);
            viewHolder = new HurryupDetailListItemViewHolder();
            viewHolder.bird = (ImageView) convertView.findViewById(R.id.hurry_bird);
            viewHolder.dot = (ImageView) convertView.findViewById(R.id.hurry_dot);
            viewHolder.line = convertView.findViewById(R.id.hurry_line);
            viewHolder.dayTime = (TextView) convertView.findViewById(R.id.hurry_dayTime);
            viewHolder.detail = (TextView) convertView.findViewById(R.id.hurry_detail);
            viewHolder.pics = (LinearLayout) convertView.findViewById(R.id.hurry_pics);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HurryupDetailListItemViewHolder) convertView.getTag();
        }

        // Both branches set every styled property, because a recycled view may still carry the
        // row-0 styling of its last use.
        if (position == 0) {
            viewHolder.bird.setVisibility(View.VISIBLE);
            viewHolder.dot.setVisibility(View.GONE);
            viewHolder.detail.setTextColor(firstColor);
            viewHolder.dayTime.setTextColor(firstColor);
        } else {
            viewHolder.bird.setVisibility(View.GONE);
            viewHolder.dot.setVisibility(View.VISIBLE);
            viewHolder.detail.setTextColor(normalColor);
            viewHolder.dayTime.setTextColor(normalColor);
        }

        // Hiding the line on the last row ends the timeline at the final entry. With a single row,
        // that row is both first and last, so it shows the bird and no line.
        if (position == dataLists.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        {
            final HurryupFlowDetailItem orderItemInfo = dataLists.get(position).getData();
            // A null gmtCreate hides the time view. The color is set again here to match the
            // position.
            if (orderItemInfo.gmtCreate != null) {
                viewHolder.dayTime.setText(parseTime(orderItemInfo.gmtCreate));
                if(position==0){
                    viewHolder.dayTime.setTextColor(firstColor);
                }else{
                    viewHolder.dayTime.setTextColor(normalColor);
                }
                viewHolder.dayTime.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dayTime.setVisibility(View.GONE);
            }

            // A null memo hides the detail text, and the row shows no description.
            if(orderItemInfo.memo!=null){
                viewHolder.detail.setText(orderItemInfo.memo);
                if(position==0){
                    viewHolder.detail.setTextColor(firstColor);
                }else{
                    viewHolder.detail.setTextColor(normalColor);
                }
                viewHolder.detail.setVisibility(View.VISIBLE);
            }else{
                viewHolder.detail.setVisibility(View.GONE);
            }

            // attachPath holds comma-separated URLs. For example, "a,b" gives two images, each
            // requested as a thumbnail of size 200.
            if (orderItemInfo.attachPath != null && !StringUtil.isBlank(orderItemInfo.attachPath)) {
                final String urls[] = orderItemInfo.attachPath.split(",");
                viewHolder.pics.setVisibility(View.VISIBLE);
                // Recycled rows still hold pictures from their last binding, so the old ones are
                // removed before new ones are added.
                viewHolder.pics.removeAllViews();
                // A single 65dp square LayoutParams object is shared by every image in this row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DroidUtils.convertDipToPixel(mContext, 65.0F), DroidUtils.convertDipToPixel(mContext, 65.0F));
                for (final String url : urls) {
                    final TImageView photo = new TImageView(mContext);
                    ImageLoadFeature loadFeature = new ImageLoadFeature();
                    photo.setLayoutParams(layoutParams);
                    photo.addFeature(loadFeature);
                    loadFeature.setPlaceHoldImageResId(R.drawable.icon_cplogo_default);
                    loadFeature.setErrorImageResId(R.drawable.icon_cplogo_default);
                    loadFeature.setImageUrl(ThumbnailsUtil.getCustomCdnThumbURL(url, 200));
                    viewHolder.pics.addView(photo);
                }
            } else {
                viewHolder.pics.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale. The output is
     * year-month-day, the weekday, two spaces, 24-hour time, and a trailing space.
     */
    private String parseTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd E  HH:mm:ss ");
        return sdf.format(date);
    }

    /**
     * The placeholder layout has no data to bind, so a recycled placeholder view is returned as it
     * is.
     */
    private View fillEmptyItemView(final int position, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hurryup_detail_transit_item_empty, null);
        }
        return convertView;
    }

    /**
     * Caches the child views of one action row. It is stored as the row view's tag.
     */
    class HurryupDetailListItemViewHolder {
        public ImageView bird;
        public ImageView dot;
        public View line;
        public TextView dayTime;
        public TextView detail;
        public LinearLayout pics;
    }
}
