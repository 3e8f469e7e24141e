/*
 * Shows a sent red packet as one list: a header row with the amount and comments, one row per
 * receiver, and a footer row that opens the send-record screen. bindDataSource stores the data and
 * triggers a refresh. getItemViewType maps each position to a row kind, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it, shifting list positions by one to
 * allow for the header.
 */
package com.milavan.wireless.im.ui.packet.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class RedPacketSendDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD                            = 0;
    private static final int TYPE_NORMAL                          = 1;
    private static final int TYPE_TAIL                            = 2;

    private List<RedPacketSendDetailItem> mDataSource = new ArrayList<>();
    private String mAmount;
    private String mComments;

    private IImageAdapter imageAdapter;

    public RedPacketSendDetailAdapter() {
        // The image loader is looked up once here; if none is registered, receiver photos are
        // simply not loaded.
        imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
    }

    /**
     * Copies the entries into the adapter's own list and drops any previous ones, so later changes
     * to the caller's list do not alter the rows until the next bind.
     */
    public void bindDataSource(String amount, String comments, List<RedPacketSendDetailItem> list) {
        this.mAmount = amount;
        this.mComments = comments;
        this.mDataSource.clear();
        this.mDataSource.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Position 0 is the header and position size+1 is the footer; every position in between is a
     * receiver. With 3 receivers, positions 1 to 3 are rows and position 4 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == mDataSource.size() + 1) {
            return TYPE_TAIL;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_HEAD) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.red_packet_send_detail_head, viewGroup, false);
            vh = new RedPacketSendDetailHeadVH(itemView);
        } else if (viewType == TYPE_TAIL) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.red_packet_send_detail_tail, viewGroup, false);
            vh = new RedPacketSendDetailTailVH(itemView);
        } else {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.red_packet_send_detail_item, viewGroup, false);
            vh = new RedPacketSendDetailItemVH(itemView);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding, because their click handler is attached when the holder is
        // created.
        if (getItemViewType(position) == TYPE_HEAD) {
            ((RedPacketSendDetailHeadVH)holder).sendAmountView.setText(mAmount);
            ((RedPacketSendDetailHeadVH)holder).sendCommentsView.setText(mComments);
        } else if (getItemViewType(position) != TYPE_TAIL) {
            // Subtract one to skip the header: position 1 binds the first receiver, at index 0.
            RedPacketSendDetailItem item = mDataSource.get(position - 1);
            RedPacketSendDetailItemVH vh = (RedPacketSendDetailItemVH) holder;
            // A photo is loaded only when the entry has a non-empty photo value and an image
            // loader exists.
            if (!TextUtils.isEmpty(item.receiverPhoto) && imageAdapter != null) {
                if (!TextUtils.isEmpty(item.receiverPhoto)) {
                    imageAdapter.loadImage(vh.headIcon, item.receiverPhoto);
                }
            }
            vh.receiverView.setText(item.receiverName);
            vh.statusView.setText(item.status);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the receivers plus the header and footer, so an empty list still yields two
        // rows.
        return mDataSource != null ? mDataSource.size() + 2 : 0;
    }

    public class RedPacketSendDetailHeadVH extends RecyclerView.ViewHolder {
        public TextView sendAmountView;
        public TextView sendCommentsView;

        public RedPacketSendDetailHeadVH(View itemView) {
            super(itemView);
            sendAmountView = (TextView) itemView.findViewById(R.id.red_packet_send_amount);
            sendCommentsView = (TextView) itemView.findViewById(R.id.red_packet_send_comments);
        }
    }

    public class RedPacketSendDetailItemVH extends RecyclerView.ViewHolder {
        public ImageView headIcon;
        public TextView receiverView;
        public TextView statusView;

        public RedPacketSendDetailItemVH(View itemView) {
            super(itemView);
            headIcon = (ImageView) itemView.findViewById(R.id.red_packet_send_receiver_img);
            receiverView = (TextView) itemView.findViewById(R.id.red_packet_send_receiver);
            statusView = (TextView) itemView.findViewById(R.id.red_packet_send_status);
        }
    }

    public class RedPacketSendDetailTailVH extends RecyclerView.ViewHolder{

        /**
         * The footer's click listener is attached here, once per holder, rather than on each bind.
         */
        public RedPacketSendDetailTailVH(final View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(final View itemView){
            TextView record = (TextView) itemView.findViewById(R.id.red_packet_send_record_text);
            record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // This is an implicit intent, so the screen is resolved by this action string;
                    // some activity must declare the action in its intent filter, or startActivity
                    // throws ActivityNotFoundException.
                    intent.setAction("com.milavan.wireless.im.redpacket.send.record.ACTION");
                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }
}
