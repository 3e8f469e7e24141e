/*
 * Turns a record page into list rows. Position 0 is a header showing the received count, avatar
 * and total amount, and position n shows records[n - 1]. bindDataSource swaps in a whole page,
 * while updateDataSource appends another page's records to the current list. Both then redraw
 * every row. Avatar images are loaded through an IImageAdapter obtained from AdapterManager.
 */
package com.milavan.wireless.im.ui.packet.pickup.record;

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

public class RedPacketPickupRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_HEAD = 0;
	private static final int TYPE_NORMAL = 1;

	private IImageAdapter mImageAdapter;
	/**
	 * The no-argument constructor starts with a page whose records list is null, so getItemCount
	 * returns 0 until data is bound.
	 */
	private RedPacketPickupRecord mDataSource;

	public RedPacketPickupRecordAdapter() {
		mImageAdapter = AdapterManager.getInstance().findAdapter
				(IImageAdapter.class);
		mDataSource = new RedPacketPickupRecord();
	}

	public RedPacketPickupRecordAdapter(RedPacketPickupRecord dataSoruce) {
		mImageAdapter = AdapterManager.getInstance().findAdapter
				(IImageAdapter.class);
		mDataSource = dataSoruce;
	}

	/**
	 * Stores the page as given, not a copy; later appends add to that same list.
	 */
	public void bindDataSource(RedPacketPickupRecord dataSoruce) {
		mDataSource = dataSoruce;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_HEAD;
		} else {
			return TYPE_NORMAL;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		if (viewType == TYPE_HEAD) {
			View header = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.red_packet_pickup_rd_head, parent, false
			);
			// The fragment's divider decoration reads this tag to draw the header divider without
			// left padding.
			header.setTag("head");
			holder = new RedPacketSendRecordHeadVH(header);
		} else {
			View recordItem = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.red_packet_send_rd_item, parent, false
			);
			holder = new RedPacketSendRecordViewHolder(recordItem);
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == TYPE_HEAD) {
			RedPacketSendRecordHeadVH headVH = (RedPacketSendRecordHeadVH) holder;
			// receivedCount is inserted into a string resource template, for example 5 fills the
			// resource's count placeholder with 5.
			String template = headVH.txtRecordCount.getContext().getResources().getString(R.string.red_packet_receive_count, mDataSource.receivedCount);
			headVH.txtRecordCount.setText(template);

			String avatarUrl = mDataSource.avatarUrl;
			// A null or empty URL skips loading, so the image view keeps its existing content.
			if (!TextUtils.isEmpty(avatarUrl)) {
				mImageAdapter.loadImage(headVH.imgAvatar, avatarUrl);
			}

			headVH.totalAmountView.setText(mDataSource.totalAmount);
		} else {
			// Subtracting one skips the header; position 1 shows records[0] and position 20 shows
			// records[19].
			RedPacketPickupRecordItem item = mDataSource.records.get(position -1);
			RedPacketSendRecordViewHolder recordVH = (RedPacketSendRecordViewHolder) holder;
			recordVH.amountView.setText(item.amount);
			recordVH.statusView.setText(item.status);
			recordVH.sendDateView.setText(item.sendDate);
			recordVH.titleView.setText(item.title);
		}
	}

	@Override
	public int getItemCount() {
		// Records plus one for the header, for example 20 records give 21 items; a missing page or
		// null list gives 0, so not even the header is shown.
		return mDataSource != null && mDataSource.records != null ?
				mDataSource.records.size() + 1 : 0;
	}

	/**
	 * Adds into the list held by the current page, so that list grows in place. Header values stay
	 * as they were bound, and the current page's list must be non-null.
	 */
	public void updateDataSource(RedPacketPickupRecord newDataSource) {
		mDataSource.records.addAll(newDataSource.records);

		notifyDataSetChanged();
	}

	/**
	 * Caches the header's three views, looked up once when the holder is created.
	 */
	public class RedPacketSendRecordHeadVH extends RecyclerView.ViewHolder  {

		public TextView totalAmountView;

		public ImageView imgAvatar;

		public TextView txtRecordCount;

		public RedPacketSendRecordHeadVH(View itemView) {
			super(itemView);
			totalAmountView = (TextView)itemView.findViewById(R.id.txtAmount);
			imgAvatar = (ImageView) itemView.findViewById(R.id.imgAvatar);
			txtRecordCount = (TextView) itemView.findViewById(R.id.txtRecordCount);
		}
	}

	/**
	 * Caches the four text views of a record row, filled in onBindViewHolder from one item.
	 */
	public class RedPacketSendRecordViewHolder extends RecyclerView.ViewHolder {

			public TextView titleView;
			public TextView amountView;
			public TextView statusView;
			public TextView sendDateView;

			public RedPacketSendRecordViewHolder(View itemView) {
				super(itemView);
				titleView = (TextView) itemView.findViewById(R.id.record_item_title);
				amountView = (TextView) itemView.findViewById(R.id.record_item_amount);
				sendDateView = (TextView) itemView.findViewById(R.id.record_item_date);
				statusView = (TextView) itemView.findViewById(R.id.record_item_status);
			}
		}
}
