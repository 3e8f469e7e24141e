/*
 * Turns a package's transit records into timeline rows for a list. updateDataInfo keeps the raw
 * package and builds the row list with parsePackageItemData. That method drops null records and
 * records with no message, wraps the rest, and reverses their order. If nothing survives, it adds
 * one placeholder entry instead. getView sends placeholder entries to the empty layout, which also
 * fires the registered listener, and sends all other entries to the transit layout. In the transit
 * layout the top row is styled as highlighted, and each row shows a parsed time, a date label and
 * the message text with phone spans.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticPackageItem;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticTransitItem;
import com.milavan.wireless.mtop.business.response.data.LogisticDetailTransitData;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.PhoneHightLighter;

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
     * Replaced as a whole by each updateDataInfo call. Before the first update it is empty, so
     * getCount is 0; after any update it holds at least one entry.
     */
    private List<LogisticDetailTransitData> dataLists = new ArrayList<LogisticDetailTransitData>();

    // 数据源
    private TBLogisticPackageItem result;

    /**
     * Resolved once in the constructor. firstColor styles position 0; normalColor and
     * normalTimeColor style every other row.
     */
    private int firstColor;
    private int normalColor;
    private int normalTimeColor;


    public NewLogisticDetailTransitAdapter(Context context) {
        this.context = context;
        firstColor = context.getResources().getColor(R.color.hd_text_first);
        normalColor = context.getResources().getColor(R.color.normal_text_info_color);
        normalTimeColor = context.getResources().getColor(R.color.normal_text_color);
    }

    /**
     * Optional: while this is null, rendering the placeholder row does nothing beyond inflating
     * it.
     */
    private ShowEmptyLayoutListener listener;

    public TBLogisticPackageItem getResultData() {
        return result;
    }

    /**
     * A null result or one with no usable records still yields a one-entry list holding the
     * placeholder, so the list never renders with zero rows after an update.
     */
    public void updateDataInfo(TBLogisticPackageItem result) {
        this.result = result;
        dataLists.clear();
        List<LogisticDetailTransitData> list = parsePackageItemData(result);
        dataLists = list;
        this.notifyDataSetChanged();
    }

    /**
     * Position 0 holds the last kept record of transitList, because the list is reversed. It is
     * the placeholder (mockEmptyItem set, no data) when no record passed the filter, and it is
     * null only before the first update.
     */
    public LogisticDetailTransitData getLatestDetailTransitData() {
        if (dataLists != null && dataLists.size() > 0) {
            return dataLists.get(0);
        }
        return null;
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
     * Must match the values getItemViewType returns (0 and 1), so the list recycles transit rows
     * and placeholder rows separately.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        final LogisticDetailTransitData nodeData = (LogisticDetailTransitData) getItem(position);
        if (nodeData != null && nodeData.mockEmptyItem) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            return fillTransitItemView(position, convertView);
        } else {
            return fillEmptyItemView(position, convertView);
        }
    }

    /**
     * Every style property is set in both branches below, because a recycled view may come from a
     * row that was styled for a different position.
     */
    private View fillTransitItemView(int positon, View convertView) {
        TransitViewHolder holder = null;
        if (convertView == null) {
            holder = new TransitViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.logistic_detail_transit_item, null);
            holder.rootView = convertView.findViewById(R.id.item_rootview);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_dayTime);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_dayTime_date);
            holder.detailView = (TextView) convertView.findViewById(R.id.tv_detail);
            holder.highlightIcon = (ImageView) convertView.findViewById(R.id.v_oval_highlight);
            holder.lineView = (View) convertView.findViewById(R.id.v_oval_line);
            holder.lineUpView = (View) convertView.findViewById(R.id.v_oval_line_up);

            convertView.setTag(holder);

        } else {
            holder = (TransitViewHolder) convertView.getTag();
        }
        // The top row gets a taller minimum height, the visible highlight icon and larger
        // first-color text. Its upper line segment is transparent, so nothing is drawn above the
        // first node.
        if (positon == 0) {
            // 第一个位置，高亮显示
            holder.rootView.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.logistics_first_item_minheight));
            holder.highlightIcon.setVisibility(View.VISIBLE);
            holder.detailView.setTextColor(firstColor);
            holder.detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.d2_text_size));
            holder.timeView.setTextColor(firstColor);
            holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.e_text_size_24));
            holder.dateView.setTextColor(firstColor);
            holder.lineUpView.setBackgroundColor(context.getResources().getColor(R.color.full_transparent));
        } else {
            // Resets the highlight styling a recycled top-row view would otherwise carry into a
            // normal row.
            holder.rootView.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.logistics_item_minheight));
            holder.highlightIcon.setVisibility(View.GONE);
            holder.detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.d3_text_size));
            holder.detailView.setTextColor(normalColor);
            holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.d4_text_size));
            holder.timeView.setTextColor(normalTimeColor);
            holder.dateView.setTextColor(normalTimeColor);
            holder.lineUpView.setBackgroundColor(context.getResources().getColor(R.color.deep_line_color));
        }
        // Placeholder entries never reach this method because they use view type 1, so getData is
        // expected to be non-null here.
        final LogisticDetailTransitData nodeData = dataLists.get(positon);
        final TBLogisticTransitItem item = nodeData.getData();
        if (item.time != null && item.time.length() > 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                // On a parse failure, date stays null after the stack trace is printed, and the
                // branch below hides both time views. A parsable time part such as 08:05:00
                // displays as "08:05".
                date = format.parse(item.time);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date == null) {
                holder.timeView.setVisibility(View.GONE);
                holder.dateView.setVisibility(View.GONE);
            } else {

            DateFormat format1=new SimpleDateFormat("HH:mm");
            holder.timeView.setText(format1.format(date));
            holder.dateView.setVisibility(View.VISIBLE);

            holder.dateView.setText(DateUtils.formatDate(date));

            // A date label of two characters or fewer gets the same size as the time text (the
            // larger size on the top row). A longer label drops to the smaller h_min size.
            if (holder.dateView.getText().toString().length() <= 2) {
                if (positon == 0) {
                    holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.e_text_size_24));
                } else {
                    holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.d4_text_size));
                }
            } else {
                holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.h_min_text_size));
            }
            // Shown again explicitly, because a recycled row may have hidden it after a missing or
            // unparsable time.
            holder.timeView.setVisibility(View.VISIBLE);
            }


        } else {
            // A null or empty time hides both the time and the date view.
            holder.timeView.setVisibility(View.GONE);
            holder.dateView.setVisibility(View.GONE);
        }

        //1、查找到电话号码
        //2、使span句柄
        //3、设置点击事件
        SpannableString phoneSpan = new PhoneHightLighter().hightLightPhone(context, item.message);
        holder.detailView.setText(phoneSpan);
        // Without a movement method, clickable spans inside the TextView do not receive taps.
        holder.detailView.setMovementMethod(LinkMovementMethod.getInstance());

        return convertView;
    }

    /**
     * No data is bound here. The listener fires on every render of this row, so redraws and
     * scrolling can call show() more than once.
     */
    private View fillEmptyItemView(int positon, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.logistic_detail_transit_item_empty, null);
        }

        if(listener!=null){
            listener.show();
        }

        return convertView;
    }

    /**
     * Takes effect the next time the placeholder row is rendered.
     */
    public void setEmptyShowInterface(ShowEmptyLayoutListener listener){
        this.listener=listener;
    }

    public interface ShowEmptyLayoutListener{
        void show();
    }

    /**
     * Example: transitList [A, null, B with an empty message, C] filters to [A, C], wraps each
     * with isShouldShow true, then reverses to [C, A]. An empty or null input ends as the single
     * placeholder entry.
     */
    private ArrayList<LogisticDetailTransitData> parsePackageItemData(TBLogisticPackageItem item) {
        List<TBLogisticTransitItem> filterTransitList = new ArrayList<TBLogisticTransitItem>();
        if (item != null && item.transitList != null) {
            for (TBLogisticTransitItem transitItem : item.transitList) {
                if (transitItem != null && !TextUtils.isEmpty(transitItem.message)) {
                    filterTransitList.add(transitItem);
                }
            }
        }
        int size = filterTransitList.size();
        ArrayList<LogisticDetailTransitData> resultList = new ArrayList<LogisticDetailTransitData>(size);
        for (int i = 0; i < size; i++) {
            final TBLogisticTransitItem transitItem = filterTransitList.get(i);
            LogisticDetailTransitData nodeData = new LogisticDetailTransitData();
            nodeData.isShouldShow = true;
            nodeData.setData(transitItem);
            resultList.add(nodeData);
        }

        // 逆序排列
        Collections.reverse(resultList);
        if (resultList.size() == 0) {
            LogisticDetailTransitData nodeData = new LogisticDetailTransitData();
            nodeData.mockEmptyItem = true;
            resultList.add(nodeData);
        }
        return resultList;
    }

    /**
     * Created once per inflated view and stored as its tag, so recycled views skip the
     * findViewById lookups.
     */
    class TransitViewHolder {

        public View rootView;
        public TextView timeView;
        public TextView dateView;
        public TextView detailView;

        public ImageView highlightIcon;

        public View lineView;
        public View lineUpView;
    }
}
