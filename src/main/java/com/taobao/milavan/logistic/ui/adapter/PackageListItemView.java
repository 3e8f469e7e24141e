/*
 * Displays one package in a list. It shows a header made of partner name and mail number, a status
 * text with an optional reverse-exchange icon, the latest tracking line, a group description, a
 * total goods count and a column of goods views. setPackageInfo fills all of these from a
 * LogisticItem, and its private setGoodsInfo splits the goods list into runs of adjacent goods
 * that share a trade id, each run shown by a new PackageGoodsItemView. The picture click listener
 * and position are copied into each goods view when it is built, so setPosition and
 * setOnPictureRecycleViewClickListener must be called before setPackageInfo. A non-null $ipChange
 * diverts every method to ipc$dispatch.
 */
package com.taobao.milavan.logistic.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.entity.LogisticItem;
import com.taobao.cainiao.logistic.ui.adapter.BasePackageListItemView;
import com.taobao.cainiao.logistic.ui.adapter.PackageGoodsItemView;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;

import java.util.List;

/**
 * @Description: 单个包裹视图
 */
public class PackageListItemView extends BasePackageListItemView {

    public static transient volatile IpChange $ipChange;

    private TextView statusTextView;
    private ImageView statusImageView;
    private TextView headerTitleTextView;
    private TextView lastLogisticInfoTextView;
    private LinearLayout goodsInfoList;
    private TextView totalCountTextView;
    private View groupDescLayout;
    private TextView groupDescTextView;
    private View dividerView;
    /**
     * Only handed on to each PackageGoodsItemView built in setGoodsInfo; setting a new listener
     * later does not reach goods views already built.
     */
    private OnPictureRecycleViewClickListener pictureRecycleViewClickListener;

    /**
     * Package position, read by the whole-view click at click time and copied into each goods view
     * at build time.
     */
    private int position;

    public PackageListItemView(Context context) {
        this(context, null);
    }

    public PackageListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mContext is inherited, not declared here; it serves the string lookups and the
        // construction of goods views.
        this.mContext = context;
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
        statusTextView = (TextView) findViewById(R.id.logistic_status_textview);
        statusImageView = (ImageView) findViewById(R.id.logistic_status_imageview);
        headerTitleTextView = (TextView) findViewById(R.id.header_title_textview);
        lastLogisticInfoTextView = (TextView) findViewById(R.id.last_logistic_info_textview);
        goodsInfoList = (LinearLayout) findViewById(R.id.goods_info_list);
        totalCountTextView = (TextView) findViewById(R.id.total_count_textview);
        groupDescLayout = findViewById(R.id.group_desc_layout);
        groupDescTextView = (TextView) findViewById(R.id.group_desc_textview);
        dividerView = findViewById(R.id.divider_view);
        // The click reads position when it happens, so a reused view reports its newest position;
        // with no inherited listener set, a click does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                if (onPackageListItemOperateListener != null) {
                    onPackageListItemOperateListener.onAdapterItemOperate(position);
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
        // A null logisticItem returned above, but its goodsList may still be null or empty, and
        // setGoodsInfo returns early for both.
        setGoodsInfo(logisticItem.goodsList);
        if (!TextUtils.isEmpty(logisticItem.groupDesc)) {
            groupDescLayout.setVisibility(View.VISIBLE);
            groupDescTextView.setText(logisticItem.groupDesc);
        } else {
            groupDescLayout.setVisibility(View.GONE);
        }
        dividerView.setVisibility(logisticItem.showDivider ? View.VISIBLE : View.GONE);
        // Example: partnerName "A" and mailNo "42" give "A：42" with a full-width colon; only
        // partnerName gives "A："; only mailNo gives "42"; neither gives the fallback string.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(logisticItem.partnerName)) {
            builder.append(logisticItem.partnerName).append("：");
        }
        if (!TextUtils.isEmpty(logisticItem.mailNo)) {
            builder.append(logisticItem.mailNo);
        }
        if (TextUtils.isEmpty(builder)) {
            builder.append(mContext.getResources().getString(R.string.feedback_no_logistic_message_one));
        }
        headerTitleTextView.setText(builder);
        // The total sums goodsQuantity over all goods rather than counting entries: quantities 2
        // and 3 give 5. A null or empty list leaves 0, and the label is then hidden.
        int count = 0;
        if (logisticItem.goodsList != null && logisticItem.goodsList.size() > 0) {
            for (LogisticsDetailGoodsDO goods : logisticItem.goodsList) {
                count += goods.goodsQuantity;
            }
        }
        if (count > 0) {
            totalCountTextView.setVisibility(View.VISIBLE);
            totalCountTextView.setText(mContext.getString(R.string.logistic_detail_list_goods_count, count));
        } else {
            totalCountTextView.setVisibility(View.GONE);
        }
        // Empty or null tracking and status texts fall back to fixed resource strings, so these
        // labels never keep text from an earlier package.
        if (!TextUtils.isEmpty(logisticItem.lastLogisticInfo)) {
            lastLogisticInfoTextView.setText(logisticItem.lastLogisticInfo);
        } else {
            lastLogisticInfoTextView.setText(mContext.getString(R.string.logistic_detail_no_logistic_feeds));
        }
        String statusTextViewContent;
        if (!TextUtils.isEmpty(logisticItem.statusDesc)) {
            statusTextViewContent = logisticItem.statusDesc;
        } else {
            statusTextViewContent = mContext.getString(R.string.logistic_detail_no_logistic_status);
        }
        statusTextView.setText(statusTextViewContent);
        // The icon is set GONE when the flag is false, so a reused view does not carry the icon
        // over from a previous package.
        if (logisticItem.isReverseExchange) {
            statusImageView.setVisibility(View.VISIBLE);
            statusImageView.setImageResource(R.drawable.logistic_detail_reverse_exchange_icon);
        } else {
            statusImageView.setVisibility(View.GONE);
        }
    }

    private void setGoodsInfo(List<LogisticsDetailGoodsDO> allGoods) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5eb5e55a", new Object[]{this, allGoods});
            return;
        }
        // Nothing is built for a null or empty list.
        if (allGoods == null || allGoods.size() <= 0) {
            return;
        }
        int size = allGoods.size();

        // Existing goods views are cleared before rebuilding, so repeated calls do not stack rows.
        goodsInfoList.removeAllViews();
        int lastStart = 0;
        // consecutive goods with the same trade id are grouped into one item view
        for (int i = 0; i < size; i++) {
            // A goods view is emitted only at the end of a run. Example with trade ids [7,7,9,7]:
            // i=0 skips; i=1 builds goods 0..1, and lastStart becomes 2; i=2 builds goods 2; i=3
            // builds goods 3. That makes three views, and the two non-adjacent 7 runs stay
            // separate.
            if (((i + 1) < size && allGoods.get(i + 1).taobaoTradeId == allGoods.get(i).taobaoTradeId)) {
                continue;
            }
            PackageGoodsItemView packageGoodsItemView = new PackageGoodsItemView(mContext);
            packageGoodsItemView.setOnPictureRecycleViewClickListener(pictureRecycleViewClickListener);
            packageGoodsItemView.setPosition(position);
            // subList returns a view backed by allGoods, not a copy, covering the indices from
            // lastStart up to and including i.
            packageGoodsItemView.setGoodsInfo(allGoods.subList(lastStart, i + 1));
            goodsInfoList.addView(packageGoodsItemView);
            lastStart = i + 1;
        }
    }

    /**
     * Must be set before setPackageInfo for new goods views to receive it, since they copy the
     * value when built.
     */
    public void setPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8ced5a91", new Object[]{this, position});
            return;
        }
        this.position = position;
    }

    public void setOnPictureRecycleViewClickListener(OnPictureRecycleViewClickListener l) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b7aa46d6", new Object[]{this, l});
            return;
        }
        pictureRecycleViewClickListener = l;
    }

    /**
     * Extends the listener interface of the same name in the other adapter package with an onClick
     * taking a position; this class only stores the listener and forwards it, never calling it.
     */
    public interface OnPictureRecycleViewClickListener extends com.taobao.cainiao.logistic.ui.adapter.PackageListItemView.OnPictureRecycleViewClickListener {

        void onClick(int position);
    }
}
