/*
 * Shows the goods of one package in two parts: a trade id and payment time line taken from the
 * first goods entry, and a horizontal strip of goods pictures in a nested RecyclerView.
 * setGoodsInfo fills both parts. A tap on any picture reports this row's package position, stored
 * through setPosition, to the picture click listener rather than the picture's own index. The
 * position and listener are read only when a tap happens, so they can be set before or after the
 * data.
 */
package com.taobao.cainiao.logistic.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.milavan.wireless.utils.DensityUtil;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 包裹项
 */
public class PackageGoodsItemView extends LinearLayout {

    private ViewGroup mTradeIdPayTimeArea;
    private TextView mTradeId;
    private TextView mPayTime;
    private RecyclerView mGoodsInfoRecyclerView;
    private PackageListGoodsInfoAdapter mGoodsInfoAdapter;
    private PackageListItemView.OnPictureRecycleViewClickListener pictureRecycleViewClickListener;
    /**
     * Index of this package in the outer list, forwarded on picture taps.
     */
    private int mPosition;

    public PackageGoodsItemView(Context context) {
        this(context, null);
    }

    public PackageGoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_goods_info_item, this);

        mTradeIdPayTimeArea = (ViewGroup) findViewById(R.id.goods_trade_id_pay_time_area);
        mTradeId = (TextView) findViewById(R.id.goods_trade_id);
        mPayTime = (TextView) findViewById(R.id.goods_pay_time);

        mGoodsInfoRecyclerView = (RecyclerView) findViewById(R.id.goods_pictures_view);
        // One span in horizontal orientation gives a single scrolling row of pictures.
        mGoodsInfoRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        mGoodsInfoRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childLayoutPosition = parent.getChildLayoutPosition(view);
                // The first picture gets no offset and every later one a 12dp left gap, so spacing
                // appears only between pictures.
                if (childLayoutPosition == 0) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(DensityUtil.dip2px(getContext(), 12.0F), 0, 0, 0);
                }
            }
        });
        mGoodsInfoRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (pictureRecycleViewClickListener != null) {
                    // The tapped picture's index is ignored; the whole strip acts as one click
                    // target for this package.
                    pictureRecycleViewClickListener.onClick(mPosition);
                }
            }

            @Override
            public void onItemLongPress(View view, int position) {

            }
        }));

        mGoodsInfoAdapter = new PackageListGoodsInfoAdapter(getContext());
        mGoodsInfoRecyclerView.setAdapter(mGoodsInfoAdapter);
    }

    public void setGoodsInfo(List<LogisticsDetailGoodsDO> data) {
        // A null or empty list returns without changes, so the views keep whatever they showed
        // before.
        if (data != null && data.size() > 0) {
            long tradeId = data.get(0).taobaoTradeId;
            String tradeIdStr = "";
            String payTimeStr = "";
            // A trade id of zero or below counts as absent and leaves the string empty.
            if (tradeId > 0) {
                tradeIdStr = String.valueOf(data.get(0).taobaoTradeId);
            }
            if (data.get(0).tptTime != null) {
                // Payment time is shown as "yyyy-MM-dd HH:mm:ss" in the Chinese locale.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                payTimeStr = format.format(data.get(0).tptTime);
            }

            // The whole area hides only when both values are missing. Otherwise each line hides on
            // its own; for example, trade id 0 with a payment time shows just the time line.
            if (TextUtils.isEmpty(tradeIdStr) && TextUtils.isEmpty(payTimeStr)) {
                mTradeIdPayTimeArea.setVisibility(GONE);
            } else {
                mTradeIdPayTimeArea.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(tradeIdStr)) {
                    mTradeId.setVisibility(VISIBLE);
                    String tradeIdFormat = getResources().getString(R.string.logistic_detail_list_goods_trade_id, tradeIdStr);
                    mTradeId.setText(tradeIdFormat);
                } else {
                    mTradeId.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(payTimeStr)) {
                    mPayTime.setVisibility(VISIBLE);
                    String payTimeFormat = getResources().getString(R.string.logistic_detail_list_goods_pay_time, payTimeStr);
                    mPayTime.setText(payTimeFormat);
                } else {
                    mPayTime.setVisibility(GONE);
                }
            }

            // The full list, not only the first entry, feeds the picture strip.
            mGoodsInfoAdapter.setData(data);
            mGoodsInfoAdapter.notifyDataSetChanged();
        }
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setOnPictureRecycleViewClickListener(PackageListItemView.OnPictureRecycleViewClickListener pictureRecycleViewClickListener) {
        this.pictureRecycleViewClickListener = pictureRecycleViewClickListener;
    }
}
