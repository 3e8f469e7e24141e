/*
 * Feeds a RecyclerView with one header row showing the total amount, followed by one row per
 * record item, so adapter positions sit one ahead of list indexes. bindDataSource replaces the
 * whole list, while updateDataSource appends only items whose clusterId is not already shown. Both
 * methods store the new total and refresh every row, and the header re-renders to show that total.
 */
package com.milavan.wireless.im.ui.packet.record;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RedPacketSendRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * The header shows this value until a total is bound.
     */
    private String mTotalAmount = "0.00";
    /**
     * Both constructors assign this list, so it is never null, and it is only cleared or appended
     * to in place.
     */
    private List<RedPacketSendRecordItem> mDataSource;

    public RedPacketSendRecordAdapter() {
        mDataSource = new ArrayList<>();
    }

    public RedPacketSendRecordAdapter(String totalAmount, List<RedPacketSendRecordItem> dataSource) {
        mDataSource = new ArrayList<>();
        mTotalAmount = totalAmount;
        bindDataSource(totalAmount, dataSource);
    }

    /**
     * dataSource must be non-null, because addAll throws NullPointerException on null. The list's
     * contents are copied into this adapter's own list.
     */
    public void bindDataSource(String totalAmount, List<RedPacketSendRecordItem> dataSource) {
        this.mTotalAmount = totalAmount;
        mDataSource.clear();
        mDataSource.addAll(dataSource);
        this.notifyDataSetChanged();
    }

    public void updateDataSource(String totalAmount, List<RedPacketSendRecordItem> dataSource) {
        mTotalAmount = totalAmount;
        // Gathers the clusterIds already shown. If the existing ids are {a, b} and the incoming
        // ids are {b, c}, only the item with c is appended and the others keep their order.
        Set<Object> clusterIds = new HashSet<>();
        for (RedPacketSendRecordItem item : mDataSource) {
            clusterIds.add(item.clusterId);
        }
        for (RedPacketSendRecordItem item : dataSource) {
            if (!clusterIds.contains(item.clusterId)) {
                mDataSource.add(item);
            }
        }

        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        // The view type comes from getItemViewType, so only position 0 inflates the header layout.
        if (viewType == TYPE_HEAD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.red_packet_send_rd_head, parent, false);
            vh = new RedPacketSendRecordHeadVH(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.red_packet_send_rd_item, parent, false);
            vh = new RedPacketSendRecordViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            RedPacketSendRecordHeadVH redPacketSendRecordHeadVH = (RedPacketSendRecordHeadVH) holder;
            redPacketSendRecordHeadVH.totalAmountView.setText(mTotalAmount);
            return;
        }
        // Shifts past the header row: adapter position 3 maps to list index 2.
        position -= 1;
        RedPacketSendRecordItem item = mDataSource.get(position);

        // The cast holds because every non-header position was created as a
        // RedPacketSendRecordViewHolder in onCreateViewHolder.
        RedPacketSendRecordViewHolder holder1 = (RedPacketSendRecordViewHolder) holder;
        holder1.amountView.setText(item.amount);
        holder1.statusView.setText(item.status);
        holder1.sendDateView.setText(item.dateDesc);
        holder1.titleView.setText(item.title);
    }

    @Override
    public int getItemCount() {
        // The +1 counts the header, so an empty list still shows a header row with the total.
        return mDataSource == null ? 0 : mDataSource.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Caches the four text views of a record row, so binding does no view lookups.
     */
    public class RedPacketSendRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView amountView;
        public TextView sendDateView;
        public TextView statusView;

        public RedPacketSendRecordViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.record_item_title);
            amountView = (TextView) itemView.findViewById(R.id.record_item_amount);
            sendDateView = (TextView) itemView.findViewById(R.id.record_item_date);
            statusView = (TextView) itemView.findViewById(R.id.record_item_status);
        }
    }

    /**
     * Holds the single text view that shows the total amount in the header row.
     */
    public class RedPacketSendRecordHeadVH extends RecyclerView.ViewHolder {
        public TextView totalAmountView;

        public RedPacketSendRecordHeadVH(View itemView) {
            super(itemView);
            totalAmountView = (TextView) itemView.findViewById(R.id.records_total_amount);
        }
    }
}
