/*
 * Shows a list of phone numbers, each row with a bind button. Tapping the button builds a
 * self-bind request for that row's number and opens the mobile-number input page with the request
 * passed as JSON. For the first two rows it also records a click statistic. Rows come only from
 * swapData, which replaces the list and refreshes the view. getCount and getItem treat a null list
 * as empty. The fromPage value given at construction is copied into every request.
 */
package com.milavan.wireless.mvp.activities.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.pickup.datamodel.BindRelationParams;

import java.util.List;

/**
 * 多手机号绑定指引listview
 */

public class MultiPhoneBindGuideListAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Stays null until swapData is called, so getCount reports zero rows until then.
     */
    private List<String> list;
    /**
     * Copied into the from field of every bind request this adapter creates.
     */
    private String fromPage;

    public MultiPhoneBindGuideListAdapter(Context context,String fromPage) {
        super();
        this.mContext = context;
        this.fromPage = fromPage;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GuideItemViewHolder vh;
        // The holder is stored as the view's tag, so a recycled row reuses its TextViews instead
        // of looking them up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.multi_phone_bind_guide_item, null);
            vh = new GuideItemViewHolder();
            vh.phoneTextView = (TextView) convertView.findViewById(R.id.phone_textview);
            vh.bindTextView = (TextView) convertView.findViewById(R.id.bind_textview);
            convertView.setTag(vh);
        } else {
            vh = (GuideItemViewHolder) convertView.getTag();
        }
        final String phone = list.get(position);
        vh.phoneTextView.setText(phone);
        // A new listener replaces the old one on every getView, so a recycled row always binds the
        // phone for its current position.
        vh.bindTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BindRelationParams bindRelationParams = new BindRelationParams();
                bindRelationParams.bindType = "bind_type_self";
                bindRelationParams.mobile = phone;
                bindRelationParams.directSms=true;
                bindRelationParams.from = fromPage;
                Bundle bundle = new Bundle();
                // The whole request travels as one JSON string under the "input" key for the
                // routed page to read.
                bundle.putString("input", JSON.toJSONString(bindRelationParams));
                Router.from(v.getContext()).withExtras(bundle).toUri("guoguo://go/input_mobile_number");
                // Only row 0 (upper) and row 1 (lower) are counted; taps on any later row send no
                // statistic.
                if (position == 0) {
                    MilavanStatistics.ctrlClick("Page_CHNum","Choose_number_upclicked");
                }else if (position == 1){
                    MilavanStatistics.ctrlClick("Page_CHNum","Choose_number_downclicked");
                }

            }
        });

        return convertView;
    }

    /**
     * Stores the caller's list reference itself. notifyDataSetChanged then makes the list view
     * call getView again for the visible rows.
     */
    public void swapData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    private static class GuideItemViewHolder {
        TextView phoneTextView;
        TextView bindTextView;
    }
}
