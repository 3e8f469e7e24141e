/*
 * Shows the transit trace of a shipment as a timeline list, one event per row. The first row uses
 * the first colour and the others use the normal colour, and the last row hides its oval line
 * view. Each description goes through PhoneHightLighter before it is set. Holders are cached in
 * the view tag, and every visual property is set on each bind so recycled rows do not keep another
 * row's styling.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.response.data.LogisticDetailTransitData;
import com.milavan.wireless.logisticsdetail.data.api.entity.TraceDetailItem;
import com.taobao.cainiao.logistic.util.PhoneHightLighter;
import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.List;

public class LogisticDetailTransitAdapter extends BaseAdapter{
        private List<LogisticDetailTransitData> dataLists = new ArrayList<LogisticDetailTransitData>();
        private Context context;
        private int resources;
        private int firstColor;
        private int normalColor;


        /**
         * A null list keeps the initial empty list, so getCount returns 0 rather than failing.
         */
        public LogisticDetailTransitAdapter(Context context, int resource, List<LogisticDetailTransitData> dataLists) {
            this.context = context;
            if(dataLists != null) {
                this.dataLists = dataLists;
            }
            this.resources = resource;

            // Both colours are resolved once here rather than on every bind.
            firstColor = context.getResources().getColor(R.color.ld_txt_first);
            normalColor = context.getResources().getColor(R.color.ld_txt_normal);
        }

        @Override
        public int getCount() {
            return dataLists.size();
        }

        @Override
        public Object getItem(int position) {
            return dataLists.size() > position? dataLists.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            View view = convertView;
            LogisticDetailListItemViewHolder holder = null;

            if(convertView == null){
                view = LayoutInflater.from(context).inflate(resources, null);
                holder = new LogisticDetailListItemViewHolder();

                holder.dayTimeText = (TextView) view.findViewById(R.id.tv_dayTime);
                holder.detailText = (TextView) view.findViewById(R.id.tv_detail);
                holder.ovalLine = view.findViewById(R.id.v_oval_line);

                view.setTag(holder);
            }else{
                holder = (LogisticDetailListItemViewHolder) convertView.getTag();
            }
            
            // Only position 0 gets firstColor; resetting other rows to normalColor matters because
            // a recycled first row would otherwise keep its colour.
            if (position==0) {
                holder.detailText.setTextColor(firstColor);
                holder.dayTimeText.setTextColor(firstColor);
            }else{
                holder.detailText.setTextColor(normalColor);
                holder.dayTimeText.setTextColor(normalColor);
            }

            // The last row hides its line so the timeline ends at the final event; with one item,
            // row 0 is both first and last.
            if (position==dataLists.size()-1) {
                holder.ovalLine.setVisibility(View.GONE);
            } else {
                holder.ovalLine.setVisibility(View.VISIBLE);
            }

            LogisticDetailTransitData itemData = dataLists.get(position);
            TraceDetailItem detailItem = itemData.getData();

            // A null or empty time hides the time view rather than leaving blank space; its old
            // text is not cleared, but the view is GONE.
            if(detailItem.time != null && detailItem.time.length()>0){
                holder.dayTimeText.setText(detailItem.time);

                holder.dayTimeText.setVisibility(View.VISIBLE);
            }else{
                holder.dayTimeText.setVisibility(View.GONE);
            }

            // A new PhoneHightLighter is made on each bind and turns standerdDesc into the
            // SpannableString shown in the detail view.
            PhoneHightLighter highlighter = new PhoneHightLighter();
            SpannableString spannable = highlighter.hightLightPhone(context, detailItem.standerdDesc);
            holder.detailText.setText(spannable);
            // Clickable spans only respond once a movement method is set
            holder.detailText.setMovementMethod(LinkMovementMethod.getInstance());
            return view;
        }

    class LogisticDetailListItemViewHolder{
        public TextView dayTimeText;
        public TextView detailText;
        public View ovalLine;
    }
}
