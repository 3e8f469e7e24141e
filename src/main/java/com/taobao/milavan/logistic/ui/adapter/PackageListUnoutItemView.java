/*
 * Displays a package as one horizontal scrolling row of goods pictures, with a total count and a
 * divider, but no header, status or tracking text. Initialization after inflation finds the
 * children and wires the RecyclerView with a one-row horizontal staggered grid, a
 * PackageListGoodsInfoAdapter and a spacing decoration. setPackageInfo then gives the goods list
 * to that adapter and updates the divider and count, so it must run after inflation. As in the
 * other item views, a non-null $ipChange sends each method to ipc$dispatch instead.
 */
package com.taobao.milavan.logistic.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.entity.LogisticItem;
import com.taobao.cainiao.logistic.ui.adapter.BasePackageListItemView;
import com.taobao.cainiao.logistic.ui.adapter.PackageListGoodsInfoAdapter;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.milavan.wireless.utils.DensityUtil;
public class PackageListUnoutItemView extends BasePackageListItemView {
    public static transient volatile IpChange $ipChange;

    private RecyclerView pictureRecyclerView;
    private TextView totalCountTextView;
    /**
     * Built once in initView and reused for every package; setPackageInfo swaps its data rather
     * than creating a new adapter.
     */
    private PackageListGoodsInfoAdapter goodsInfoAdapter;

    private View dividerView;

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
    public void onFinishInflate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e5f8d85c", new Object[]{this});
        } else {
            super.onFinishInflate();
            initView();
        }
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        pictureRecyclerView = (RecyclerView) findViewById(R.id.goods_picture_recycleview);
        totalCountTextView = (TextView) findViewById(R.id.total_count_textview);
        dividerView = findViewById(R.id.divider_view);

        // One span with horizontal orientation lays the pictures out as a single row that scrolls
        // sideways.
        pictureRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        goodsInfoAdapter = new PackageListGoodsInfoAdapter(mContext);
        pictureRecyclerView.setAdapter(goodsInfoAdapter);

        // Example: the picture at position 0 gets no offset, and each later one gets a 12dp left
        // offset, so the gaps appear only between pictures and not before the first.
        pictureRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b4b6efc6", new Object[]{this, outRect, view, parent, state});
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (parent.getChildLayoutPosition(view) == 0) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.set(DensityUtil.dip2px(mContext, 12.0F), 0, 0, 0);
                    }
                }
            }
        });

    }

    public void setPackageInfo(LogisticItem logisticItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6a957172", new Object[]{this, logisticItem});
            return;
        }
        if (logisticItem == null) {
            return;
        }
        // The full notifyDataSetChanged makes the RecyclerView rebind every row for the new list.
        goodsInfoAdapter.setData(logisticItem.goodsList);
        goodsInfoAdapter.notifyDataSetChanged();
        dividerView.setVisibility(logisticItem.showDivider ? View.VISIBLE : View.GONE);
        // The label needs a total above one: a single good of quantity 1 hides it, while two goods
        // of quantity 1 sum to 2 and show it. A null or empty list gives 0.
        int count = 0;
        if (logisticItem.goodsList != null && logisticItem.goodsList.size() > 0) {
            for (LogisticsDetailGoodsDO goods : logisticItem.goodsList) {
                count += goods.goodsQuantity;
            }
        }
        if (count > 1) {
            totalCountTextView.setVisibility(View.VISIBLE);
            totalCountTextView.setText(mContext.getString(R.string.logistic_detail_list_goods_count, count));
        } else {
            totalCountTextView.setVisibility(View.GONE);
        }
    }
}
