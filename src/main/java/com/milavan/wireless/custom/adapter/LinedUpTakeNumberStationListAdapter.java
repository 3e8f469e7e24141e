/*
 * Fills each row of the station queue list with the station name, address, phone, opening hours
 * and current queue length, plus a collapsible nested list of goods for that item. Rows are
 * recycled through an ItemHolder kept as the view tag. Every bind resets the nested list to
 * collapsed and reinstalls the click listeners, so no state carries over between items. Tapping
 * the phone opens PhoneCallConfirmDialog with the shown number. Tapping the station block compares
 * the row's station with the one recorded in SharedPreUtils and reports through the
 * ILinedUpTakeNumberView.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.PhoneCallConfirmDialog;
import com.milavan.wireless.mtop.business.response.data.CNStationQueueRes;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.view.ILinedUpTakeNumberView;
import com.milavan.wireless.custom.view.ListViewUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.List;

public class LinedUpTakeNumberStationListAdapter extends CNBaseAdapter<CNStationQueueRes> {

    private final String TAG = LinedUpTakeNumberStationListAdapter.class.getSimpleName();
    private List<CNStationQueueRes> bags = new ArrayList<CNStationQueueRes>();
    /**
     * Receives the toasts and the queue ticket dialog from the station block click handler.
     */
    ILinedUpTakeNumberView mView;
    /**
     * Caches the row's subviews; its fields are filled by the generated ViewBinder when the
     * constructor calls ButterKnife.bind.
     */
    class ItemHolder {

        @Bind(R.id.linedup_take_number_my_bags_updown)
        ImageView updown;
        @Bind(R.id.linedup_take_number_my_bags_list)
        ListView listview;
        @Bind(R.id.linedup_take_number_station_name_text_view)
        TextView stationName;
        @Bind(R.id.linedup_take_number_station_addr_text_view)
        TextView stationAddress;
        @Bind(R.id.linedup_take_number_station_mobile_text_view)
        TextView stationMobile;
        @Bind(R.id.linedup_take_number_station_time_text_view)
        TextView stationTime;
        @Bind(R.id.current_linedup_number_text_view)
        TextView currentLinedUpNumber;
        @Bind(R.id.linedup_take_number_my_bags_relativelayout)
        RelativeLayout myBagsLayout;
        @Bind(R.id.linedup_take_number_station_info)
        LinearLayout stationLayout;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public LinedUpTakeNumberStationListAdapter(Context context, IAdapterCallback callback, ILinedUpTakeNumberView view) {
        super(context, callback);
        this.mView = view;
    }

    @Override
    protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        final CNStationQueueRes item = (CNStationQueueRes) getItem(position);

        ItemHolder holder = null;
        // A fresh goods adapter is built for this item on every bind, so the nested list reflects
        // the current item even when the row is reused.
        LinedUpTakeNumberMyGoodsListAdapter adapter = new LinedUpTakeNumberMyGoodsListAdapter(item, mContext);

        // The tag type is checked so that a recycled view not inflated here gets a new layout
        // instead of a bad cast.
        if (convertView != null && convertView.getTag() instanceof ItemHolder) {
            holder = (ItemHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.linedup_take_number_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        }

        holder.listview.setAdapter(adapter);
        // The nested ListView sits inside another list row, so its height is set from its children
        // to let all goods show once it is expanded.
        ListViewUtils.setListViewHeightBasedOnChildren(holder.listview);

        String stationName = (item.station == null || item.station.stationName == null) ? "":item.station.stationName;
        holder.stationName.setText(stationName);

        String stationAdd = (item.station == null || item.station.deliveryAddress == null) ? "" : StringUtil.replaceStationAddress(item.station.deliveryAddress);
        holder.stationAddress.setText(stationAdd);
        // The phone is chosen as mobile if non-empty, otherwise telephone, otherwise null, so the
        // default string read here is replaced in every branch and only returns in the no-number
        // case below. For example, an empty mobile with a telephone set gives the telephone.
        String mobile = mContext.getResources().getString(R.string.default_phone);
        if (item.station != null && !TextUtils.isEmpty(item.station.mobile)) {
            mobile =  item.station.mobile;
        } else if (item.station != null && !TextUtils.isEmpty(item.station.telephone)) {
            mobile =  item.station.telephone;
        } else {
            mobile = null;
        }
        if (mobile != null) {
            holder.stationMobile.setTextColor(Color.rgb(37, 136, 237));
            holder.stationMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    // The number is read from the view's text at click time, so the dialog uses
                    // whatever this row last displayed.
                    if (v instanceof TextView && !TextUtils.isEmpty(((TextView) v).getText())) {
                        PhoneCallConfirmDialog.showDialog(mContext, ((TextView) v).getText().toString(), null);
                    }
                }
            });
        } else {
            // Clearing the listener matters for a recycled row that earlier showed a number;
            // without this, tapping the placeholder text would still open the call dialog.
            holder.stationMobile.setOnClickListener(null);
            holder.stationMobile.setTextColor(Color.rgb(51, 51, 51));
            mobile = mContext.getResources().getString(R.string.default_phone);
        }
        holder.stationMobile.setText(mobile);
        String openTime = mContext.getResources().getString(R.string.default_open_time);
        if (item.station != null && !TextUtils.isEmpty(item.station.officeTime)) {
            openTime = item.station.officeTime;
        }
        holder.stationTime.setText(openTime);


        // Each bind starts collapsed with the down arrow, so a recycled row never keeps another
        // item's expanded state.
        holder.listview.setVisibility(View.GONE);
        holder.updown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.drop_down));
        final ImageView updown = holder.updown;
        final ListView listview = holder.listview;
        holder.myBagsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                // Toggles between GONE and VISIBLE and swaps the arrow to match; any other
                // visibility, such as INVISIBLE, is left unchanged.
                if (listview != null) {
                    if (listview.getVisibility() == View.GONE) {
                        updown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.drop_up));
                        listview.setVisibility(View.VISIBLE);
                    } else if (listview.getVisibility() == View.VISIBLE) {
                        updown.setImageDrawable(mContext.getResources().getDrawable(R.drawable.drop_down));
                        listview.setVisibility(View.GONE);
                    }
                }
            }
        });

        long queueLength = item.queueLength;
        // Builds the label, then the count, then the suffix; for example, a queueLength of 3
        // appends 3 and the suffix to the current_linedup_number text.
        String current = mContext.getResources().getString(R.string.current_linedup_number) + queueLength +"人";
        holder.currentLinedUpNumber.setText(current);

        holder.stationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                // A missing station yields -1, which never equals a recorded id that has passed
                // the -1 check below.
                long currentStatinId = item.station == null ? -1 : item.station.stationId;
                long recordedStationId = SharedPreUtils.getInstance(mContext).getCurrentStationId();
                // A recorded id of -1 is treated as not queued anywhere and shows only a toast.
                if (recordedStationId == -1) {
                    mView.showToast(R.string.linedup_not_in_any_queue);
                } else {
                    // A different station only adds a toast; the dialog still opens with the
                    // stored ticket and the recorded station id, not this row's station.
                    if (currentStatinId != recordedStationId) {
                        mView.showToast(R.string.linedup_not_in_current_station_queue);
                    }
                    String takeNumber = SharedPreUtils.getInstance(mContext).getCurrentTakeNumber();
                    mView.showLinedUpSuccessDialog(takeNumber, -1, recordedStationId);
                }
            }
        });

        return convertView;
    }
}
