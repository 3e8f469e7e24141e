/*
 * Backs a list of package trace entries. updateDataInfo turns a LogisticsPackageItem into a
 * reversed list of LogisticDetailTransitData, and getView draws each entry as a timeline row, or
 * draws a single placeholder row when no entries remain. Trace items with an empty description are
 * dropped, and the last item of fullTraceDetail becomes position 0. That row gets the first-item
 * colour and no upper connector line. Rows are recycled through a view holder kept in the view
 * tag, so colours, visibility and text sizes are set on every bind rather than only on inflation.
 * A FillEmptyItemViewListener can supply the placeholder row; otherwise a default layout is
 * inflated.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.response.data.LogisticDetailTransitData;
import com.milavan.wireless.mtop.business.response.data.LogisticsPackageItem;
import com.milavan.wireless.mtop.business.response.data.TraceDetailItem;
import com.taobao.milavan.util.DateUtils;
import com.taobao.cainiao.logistic.util.PhoneHightLighter;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NewLogisticDetailTransitAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty only before the first update, because parsePackageItemData adds a placeholder item
     * whenever no trace entries survive filtering.
     */
    private List<LogisticDetailTransitData> dataLists = new ArrayList<>();
    private int firstColor;
    private int normalColor;
    private int exceptionColor;
    private int normalTimeColor;
    private int backgroundColor0;
    private int backgroundColor1;
    /**
     * Expected format of TraceDetailItem.time. A string that fails to parse hides both time views
     * for that row.
     */
    private DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Only the hour and minute of the parsed date go into dayTimeText, for example 14:05.
     */
    private DateFormat mTimeFormat = new SimpleDateFormat("HH:mm");
    private ShowEmptyLayoutListener listener;
    private FillEmptyItemViewListener mFillEmptyItemViewListener;

    public NewLogisticDetailTransitAdapter(Context context) {
        this.context = context;
        firstColor = context.getResources().getColor(R.color.hd_text_first);
        normalColor = context.getResources().getColor(R.color.normal_text_info_color);
        exceptionColor = context.getResources().getColor(R.color.exception_text_color);
        normalTimeColor = context.getResources().getColor(R.color.normal_text_color);
        backgroundColor0 = context.getResources().getColor(R.color.logistics_detail_trace_background_0);
        backgroundColor1 = context.getResources().getColor(R.color.logistics_detail_trace_background_1);
    }

    /**
     * The package last passed to updateDataInfo, kept as given; it may be null.
     */
    private LogisticsPackageItem result;

    public LogisticsPackageItem getResultData() {
        return result;
    }

    /**
     * Replaces the whole list. A null result yields one placeholder row rather than an empty list.
     */
    public void updateDataInfo(LogisticsPackageItem result) {
        this.result = result;
        dataLists.clear();
        dataLists = parsePackageItemData(result);
        notifyDataSetChanged();
    }

    /**
     * Returns position 0, which after the reversal in parsePackageItemData holds the last trace
     * item received. After an update with no entries, this is the placeholder item with
     * mockEmptyItem set. It returns null only before any update.
     */
    public LogisticDetailTransitData getLatestDetailTransitData() {
        if (dataLists != null && dataLists.size() > 0) {
            return dataLists.get(0);
        } else {
            return null;
        }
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
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two types let the list recycle placeholder rows and trace rows separately, so
     * getItemViewType must only return 0 or 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        LogisticDetailTransitData data = (LogisticDetailTransitData) getItem(position);
        if (data != null && data.mockEmptyItem) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Type 1 is the placeholder row. The listener, when set, builds it instead of the default
        // layout.
        int type = getItemViewType(position);
        View contentView = null;
        if (type == 0) {
            contentView = fillTransitItemView(position, convertView);
        } else {
            if (mFillEmptyItemViewListener != null) {
                contentView = mFillEmptyItemViewListener.fillEmptyItemView(position, convertView);
            } else {
                contentView = fillDefaultEmptyItemView(position, convertView);
            }
        }
        return contentView;
    }

    private View fillTransitItemView(int position, View convertView) {
        View contentView = convertView;
        LogisticDetailListItemViewHolder viewHolder;
        // A new row is inflated with a null parent and its holder is stored as the tag. Recycled
        // type-0 rows therefore carry that holder.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.logistic_detail_transit_item, null);
            viewHolder = new LogisticDetailListItemViewHolder();
            viewHolder.itemRootView = contentView.findViewById(R.id.item_rootview);
            viewHolder.dayTimeText = (TextView) contentView.findViewById(R.id.tv_dayTime);
            viewHolder.dayTimeDateText = (TextView) contentView.findViewById(R.id.tv_dayTime_date);
            viewHolder.detailText = (TextView) contentView.findViewById(R.id.tv_detail);
            viewHolder.ovalLine = contentView.findViewById(R.id.v_oval_line);
            viewHolder.ovalLineUp = contentView.findViewById(R.id.v_oval_line_up);
            viewHolder.sectionIcon = (ImageView) contentView.findViewById(R.id.section_icon_imageview);

            contentView.setTag(viewHolder);
        } else {
            viewHolder = (LogisticDetailListItemViewHolder) contentView.getTag();
        }

        // Position 0 hides the connector above its dot, and also the one below when it is the only
        // row. The last row hides the connector below. For example, with three rows, row 0 shows
        // only the lower line, row 1 shows both, and row 2 shows only the upper line.
        if (position == 0) {
            viewHolder.detailText.setTextColor(firstColor);
            viewHolder.dayTimeText.setTextColor(firstColor);
            viewHolder.dayTimeDateText.setTextColor(firstColor);
            viewHolder.ovalLineUp.setVisibility(View.INVISIBLE);
            if (getCount() == 1) {
                viewHolder.ovalLine.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.ovalLine.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.detailText.setTextColor(normalColor);
            viewHolder.dayTimeText.setTextColor(normalTimeColor);
            viewHolder.dayTimeDateText.setTextColor(normalTimeColor);
            viewHolder.ovalLineUp.setVisibility(View.VISIBLE);
            if (position == getCount() - 1) {
                viewHolder.ovalLine.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.ovalLine.setVisibility(View.VISIBLE);
            }
        }

        LogisticDetailTransitData data = dataLists.get(position);
        TraceDetailItem softInfo = data.getData();
        // An exception section overrides the detail colour chosen above, so this check must come
        // after the position-based colours.
        if (softInfo != null && softInfo.section != null && softInfo.section.equals("EXCEPTION")) {
            viewHolder.detailText.setTextColor(exceptionColor);
        }

        viewHolder.itemRootView.setBackgroundColor(backgroundColor0);

        // Trace data is non-null for every non-placeholder row, because parsePackageItemData only
        // wraps non-null trace items.
        if (softInfo.time != null && softInfo.time.length() > 0) {
            Date date = null;
            try {
                date = mDateFormat.parse(softInfo.time);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // When parsing fails, date stays null and both time views are hidden, so a recycled
            // row shows no stale time.
            if (date == null) {
                viewHolder.dayTimeText.setVisibility(View.GONE);
                viewHolder.dayTimeDateText.setVisibility(View.GONE);
            } else {

            viewHolder.dayTimeText.setText(mTimeFormat.format(date));
            viewHolder.dayTimeDateText.setVisibility(View.VISIBLE);
            viewHolder.dayTimeDateText.setText(DateUtils.formatDate(date));

            // Date labels of at most two characters get their own size, one for the first row and
            // another for the rest. Longer labels get h_min_text_size.
            if (viewHolder.dayTimeDateText.getText().toString().length() <= 2) {
                if (position == 0) {
                    viewHolder.dayTimeDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.e_text_size_24));
                } else {
                    viewHolder.dayTimeDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.d4_text_size));
                }
            } else {
                viewHolder.dayTimeDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.h_min_text_size));
            }
            viewHolder.dayTimeText.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.dayTimeText.setVisibility(View.GONE);
            viewHolder.dayTimeDateText.setVisibility(View.GONE);
        }


        // The description is passed through PhoneHightLighter as a SpannableString. Setting
        // LinkMovementMethod lets any clickable spans in it respond to taps.
        SpannableString highLightText = new PhoneHightLighter().hightLightPhone(context, softInfo.standerdDesc);
        viewHolder.detailText.setText(highLightText);
        viewHolder.detailText.setMovementMethod(LinkMovementMethod.getInstance());

        // Runs on every bind so a recycled row shows this row's icon.
        ImageLoaderHelper.getInstance().displayRemoteImage(softInfo.sectionIcon, viewHolder.sectionIcon, 0, 0);

        return contentView;
    }

    /**
     * The inflated placeholder is reused as is, because nothing in it depends on position.
     */
    private View fillDefaultEmptyItemView(int position, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.logistic_detail_transit_item_empty, null);
        }
        return convertView;
    }

    public void setEmptyShowInterface(ShowEmptyLayoutListener listener) {
        this.listener = listener;
    }

    public void setFillEmptyItemViewListener(FillEmptyItemViewListener mFillEmptyItemViewListener) {
        this.mFillEmptyItemViewListener = mFillEmptyItemViewListener;
    }

    /**
     * Holds the row's child views so recycled rows skip the findViewById lookups.
     */
    class LogisticDetailListItemViewHolder {
        public View itemRootView;
        public TextView dayTimeText;
        public TextView dayTimeDateText;
        public TextView detailText;
        public View ovalLine;
        public View ovalLineUp;
        public ImageView sectionIcon;
    }

    public interface ShowEmptyLayoutListener {
        void show();
    }

    /**
     * Lets the host build the placeholder row. It receives the recycled type-1 view, which is null
     * the first time.
     */
    public static interface FillEmptyItemViewListener {
        View fillEmptyItemView(int position, View convertView);
    }

    private Pair<String, Integer> sectionAndBackgroundColorPair;

    /**
     * 解析物流详情
     */
    private ArrayList<LogisticDetailTransitData> parsePackageItemData(LogisticsPackageItem result) {
        // Filters, wraps and reverses the trace items. For example, [A, null, B with an empty
        // description, C] keeps A and C, then becomes [C, A], so the last item received is row 0.
        List<TraceDetailItem> fullTraceItems = new ArrayList();
        if (result != null) {
            if (result.fullTraceDetail != null) {
                for (TraceDetailItem item : result.fullTraceDetail) {
                    if (item != null && !TextUtils.isEmpty(item.standerdDesc)) { //判断如果描述为空就不展示
                        fullTraceItems.add(item);
                    }
                }
            }
        }

        int size = fullTraceItems.size();
        ArrayList<LogisticDetailTransitData> detailTransitDatas = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            LogisticDetailTransitData data = new LogisticDetailTransitData();
            data.isShouldShow = true;
            data.setData(fullTraceItems.get(i));
            detailTransitDatas.add(data);
        }
        // Reversal makes the last trace item the first row. getLatestDetailTransitData and the
        // position-0 styling depend on this order.
        Collections.reverse(detailTransitDatas);

        // An empty result still yields one placeholder item, so getCount is never zero after an
        // update and the list shows the empty row instead of nothing.
        if (detailTransitDatas.size() == 0) {
            LogisticDetailTransitData emptyData = new LogisticDetailTransitData();
            emptyData.mockEmptyItem = true;
            detailTransitDatas.add(emptyData);
        }

        return detailTransitDatas;
    }
}
