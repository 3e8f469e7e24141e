/*
 * Shows a scrolling list with a header row followed by one row per received record, and asks the
 * host for further pages as the user reaches the bottom. onAttach keeps the host context as the
 * listener when it implements OnDataInteractListener, and onActivityCreated asks it for the first
 * page at offset 0. The host then calls bindDataSource with that page and updateDataSource for
 * each later page. requestedOffset is shared between the scroll callback and these methods so that
 * the same offset is not asked for twice. DividerItemDecoration draws a drawable under every
 * visible row, with the header drawn flush to the left.
 */
package com.milavan.wireless.im.ui.packet.pickup.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;

public class PickupRedPacketRecordFragment extends Fragment {

	/**
	 * Page size sent with every request, both the first one and each one made at the bottom of the
	 * list.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Implemented by the hosting context; the fragment only calls it and never supplies data
	 * itself.
	 */
	public interface OnDataInteractListener {
		/**
		 * 完成了一次滑动动
		 * 
		 * @param offset
		 *            拉取数据的起始offset
		 * @param count
		 *            一次拉取的最大数目
		 */
		public void onPageRequest(int offset, int count);
	}

	/**
	 * Set in onAttach and cleared in onDetach; while it is null, scroll-triggered requests are
	 * skipped.
	 */
	OnDataInteractListener listener;

	private RecyclerView recyclerView;

	RedPacketPickupRecordAdapter adapter;

	/**
	 * Offset of the last page asked for, or -1 when none is outstanding; compared in onScrolled to
	 * suppress repeat requests.
	 */
	private int requestedOffset = -1;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_red_packet_pickup_records, container, false);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.red_packet_pickup_list);
		adapter = new RedPacketPickupRecordAdapter();

		final LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		// Adds a divider below each row, and a bottom gap for every row except the header.
		recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// The last row is on screen when its position plus one equals the item count. The
				// count includes the header, so the offset sent is the record count; for
				// example, a header and 20 records give offset 20. This runs on every scroll event
				// while the last row is visible, so an offset already requested is not requested
				// again.
				if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
					int offset = adapter.getItemCount() - 1;
					if (listener != null && adapter != null && offset != requestedOffset) {
						requestedOffset = offset;
						// 滑到底部时拉取下一页
						listener.onPageRequest(offset, PAGE_SIZE);
					}
				}
			}
		});

		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Offset 0 is marked as requested before the first page is asked for; the list has no rows
		// until bindDataSource supplies data.
		requestedOffset = 0;
		listener.onPageRequest(0, PAGE_SIZE);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof OnDataInteractListener) {
			listener = (OnDataInteractListener) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	/**
	 * Replaces all adapter data with a fresh page; a null or empty page is ignored and the current
	 * rows stay. Resetting requestedOffset to -1 lets the next bottom scroll request any offset
	 * again, even one asked for before.
	 */
	public void bindDataSource(RedPacketPickupRecord pickupRecord) {
		if (pickupRecord != null && pickupRecord.records.size() > 0) {
			requestedOffset = -1;
			adapter.bindDataSource(pickupRecord);
		}

	}

	/**
	 * Appends a page and jumps to the last row; a null or empty page is ignored. For example, a
	 * header and 20 records gave offset 20; appending 20 more makes 41 items, so a later scroll at
	 * the bottom sends offset 40, which differs from 20 and is requested.
	 */
	public void updateDataSource(RedPacketPickupRecord newRecord) {
		if (newRecord != null && newRecord.records.size() > 0) {
			adapter.updateDataSource(newRecord);
			recyclerView.scrollToPosition(adapter.getItemCount() - 1);
		}
	}

	/**
	 * Draws the divider drawable under each visible child and reserves its height below every row
	 * except position 0.
	 */
	public class DividerItemDecoration extends RecyclerView.ItemDecoration {

		private Drawable leftDivider;
		/**
		 * Reused for every child; it is refilled from the drawable's own padding on each pass, so
		 * the header's change to it does not carry over.
		 */
		public Rect padding = new Rect();

		public DividerItemDecoration(Context context) {
			leftDivider = context.getResources().getDrawable(R.drawable.im_left_divider);
		}

		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
			int left = parent.getPaddingLeft();
			int right = parent.getWidth() - parent.getPaddingRight();

			final int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = parent.getChildAt(i);
				final Object tag = child.getTag();

				final RecyclerView.LayoutParams params =
						(RecyclerView.LayoutParams) child.getLayoutParams();
				// The divider begins just below the child's bottom margin and is as tall as the
				// drawable's intrinsic height.
				final int top = child.getBottom() + params.bottomMargin;
				final int bottom = top + leftDivider.getIntrinsicHeight();

				leftDivider.getPadding(padding);

				// The adapter tags the header view "head"; for that row the drawable's left
				// padding is dropped so the line starts at the list's left padding.
				if ("head" .equals(tag)) {
					padding.left = 0;
				}

				leftDivider.setBounds(
						left + padding.left,
						top,
						right - padding.right,
						bottom
				);
				//把divider画到canvas上
				leftDivider.draw(c);
			}
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			final int position = parent.getChildLayoutPosition(view);
			if (position == 0) {
				//头部不留底部偏移
				return;
			} else {
				//区域的下面要画divider,所以底部的偏移量为dividervierheight
				outRect.set(0, 0, 0, leftDivider.getIntrinsicHeight());
			}
		}
	}

}
