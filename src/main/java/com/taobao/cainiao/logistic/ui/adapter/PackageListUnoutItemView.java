/*
 * Variant package row that shows only the goods pictures, in a horizontally scrolling single-line
 * RecyclerView, plus a total goods count and an optional divider. The list, its layout manager,
 * adapter and spacing are set up in onFinishInflate, so setPackageInfo must come after inflation.
 * The adapter is created with the inherited mContext, and each binding replaces its data and
 * refreshes it in full.
 */
package com.taobao.cainiao.logistic.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.entity.LogisticDetailListAdapterEntity;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.milavan.wireless.utils.DensityUtil;
public class PackageListUnoutItemView extends BasePackageListItemView {
    private TextView mGoodsCountTextView;
    private View mDividerView;

    private RecyclerView mGoodsPictureRecycleView;
    private PackageListGoodsInfoAdapter mGoodsInfoAdapter;

    public PackageListUnoutItemView(Context context) {
        this(context, null);
    }

    public PackageListUnoutItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageListUnoutItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mGoodsPictureRecycleView = (RecyclerView) findViewById(R.id.goods_picture_recycleview);
        mGoodsCountTextView = (TextView) findViewById(R.id.total_count_textview);
        mDividerView = findViewById(R.id.divider_view);

        // One span with horizontal orientation lays the pictures out in a single row that scrolls
        // sideways.
        StaggeredGridLayoutManager mGoodsRecyclerLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        mGoodsPictureRecycleView.setLayoutManager(mGoodsRecyclerLayoutManager);
        mGoodsInfoAdapter = new PackageListGoodsInfoAdapter(mContext);
        mGoodsPictureRecycleView.setAdapter(mGoodsInfoAdapter);

        // Adds a 12dp left gap before every item except the first, so spacing appears only between
        // pictures and not at the start of the row.
        mGoodsPictureRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                if (position == 0) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(DensityUtil.dip2px(mContext, 12), 0, 0, 0);
                }
            }
        });
    }


    public void setPackageInfo(LogisticDetailListAdapterEntity adapterEntity) {
        if (adapterEntity == null) {
            return;
        }
        // The entity's list, which may be null, is handed to the adapter, and the whole adapter is
        // refreshed, since any item may have changed on rebinding.
        mGoodsInfoAdapter.setData(adapterEntity.goodsInfoList);
        mGoodsInfoAdapter.notifyDataSetChanged();
        if (adapterEntity.showDividerView) {
            mDividerView.setVisibility(View.VISIBLE);
        } else {
            mDividerView.setVisibility(View.GONE);
        }

        int allCount=0;
        if(adapterEntity.goodsInfoList != null && adapterEntity.goodsInfoList.size()>0){
            for (LogisticsDetailGoodsDO goodsItem : adapterEntity.goodsInfoList) {
                allCount+=goodsItem.goodsQuantity;
            }
        }

        // Unlike the full row view, the total is shown only when it exceeds 1. One item of
        // quantity 1 hides it, while two items of quantity 1 show 2.
        if (allCount>1) {
            mGoodsCountTextView.setVisibility(View.VISIBLE);
            mGoodsCountTextView.setText(mContext.getString(R.string.logistic_detail_list_goods_count,allCount));
        }else{
            mGoodsCountTextView.setVisibility(View.GONE);
        }
    }
}
