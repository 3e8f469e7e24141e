/*
 * Renders one package row with these parts: a title made from partner name and mail number, the
 * status text, the latest logistic message, the summed goods count, an optional group description
 * and divider, a reverse-exchange icon, and the goods themselves. The goods are split into runs of
 * adjacent entries that share a taobaoTradeId, and each run is drawn by its own
 * PackageGoodsItemView. setPosition and the picture listener should be called before
 * setPackageInfo, because both are copied into those child views while they are built. A tap on
 * the whole row reports the stored position to the operate listener inherited from the base view.
 */
package com.taobao.cainiao.logistic.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.entity.LogisticDetailListAdapterEntity;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;

import java.util.List;

public class PackageListItemView extends BasePackageListItemView {
    private TextView mStatusTextView;
    private TextView mMailNoTextView;
    private TextView mGoodsCountTextView;
    private LinearLayout mGoodsInfoList;
    private View mGroupDescLayout;
    private TextView mGroupDescTextView;
    private View mDividerView;
    private TextView mLastLogisticInfoTextView;
    private ImageView mStatusImageView;
    /**
     * Not used by this view itself; it is handed to each child goods view created in setGoodsInfo.
     */
    private OnPictureRecycleViewClickListener pictureRecycleViewClickListener;
    /**
     * Row index in the list. It is read at click time and copied into child views, so it must be
     * current before binding.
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
        // Keeps the context in the inherited mContext, which supplies strings and builds the child
        // goods views.
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mStatusTextView = (TextView) findViewById(R.id.logistic_status_textview);
        mStatusImageView = (ImageView) findViewById(R.id.logistic_status_imageview);
        mMailNoTextView = (TextView) findViewById(R.id.header_title_textview);
        mLastLogisticInfoTextView = (TextView) findViewById(R.id.last_logistic_info_textview);
        mGoodsInfoList = (LinearLayout) findViewById(R.id.goods_info_list);
        mGoodsCountTextView = (TextView) findViewById(R.id.total_count_textview);
        mGroupDescLayout = findViewById(R.id.group_desc_layout);
        mGroupDescTextView = (TextView) findViewById(R.id.group_desc_textview);
        mDividerView = findViewById(R.id.divider_view);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so a later setPosition on a recycled
                // row reports the new index.
                if(onPackageListItemOperateListener!=null){
                    onPackageListItemOperateListener.onAdapterItemOperate(position);
                }
            }
        });
    }

    public void setPackageInfo(LogisticDetailListAdapterEntity adapterEntity) {
        if (adapterEntity == null) {
            return;
        }

        setGoodsInfo(adapterEntity.goodsInfoList);

        if (!TextUtils.isEmpty(adapterEntity.groupDesc)) {
            mGroupDescLayout.setVisibility(View.VISIBLE);
            mGroupDescTextView.setText(adapterEntity.groupDesc);
        } else {
            mGroupDescLayout.setVisibility(View.GONE);
        }

        if (adapterEntity.showDividerView) {
            mDividerView.setVisibility(View.VISIBLE);
        } else {
            mDividerView.setVisibility(View.GONE);
        }

        // Title format is "partner：mailNo" with a full-width colon. Partner only gives "partner：",
        // mail number only gives the number alone, and both empty falls back to a fixed resource
        // string.
        StringBuilder titleContent = new StringBuilder();
        if (!TextUtils.isEmpty(adapterEntity.partnerName)) {
            titleContent.append(adapterEntity.partnerName);
            titleContent.append("：");
        }

        if (!TextUtils.isEmpty(adapterEntity.mailNo)) {
            titleContent.append(adapterEntity.mailNo);
        }

        if (TextUtils.isEmpty(titleContent)){
            titleContent.append(mContext.getResources().getString(R.string.feedback_no_logistic_message_one));
        }

        mMailNoTextView.setText(titleContent);
        // Sums quantities over every goods entry. Quantities 2, 1 and 3 give 6, and a null or
        // empty list gives 0, which hides the label.
        int allCount=0;
        if(adapterEntity.goodsInfoList != null && adapterEntity.goodsInfoList.size()>0){
            for (LogisticsDetailGoodsDO goodsItem : adapterEntity.goodsInfoList) {
                allCount+=goodsItem.goodsQuantity;
            }
        }

        // Any positive total is shown here, including a single item.
        if (allCount>0) {
            mGoodsCountTextView.setVisibility(View.VISIBLE);
            mGoodsCountTextView.setText(mContext.getString(R.string.logistic_detail_list_goods_count,allCount));
        }else{
            mGoodsCountTextView.setVisibility(View.GONE);
        }

        // When no latest logistic message exists, a fixed "no logistic feeds" string is shown
        // instead.
        if (!TextUtils.isEmpty(adapterEntity.lastLogisticDesc)) {
            mLastLogisticInfoTextView.setText(adapterEntity.lastLogisticDesc);
        } else {
            mLastLogisticInfoTextView.setText(mContext.getString(R.string.logistic_detail_no_logistic_feeds));
        }

        // A missing status likewise falls back to a fixed resource string.
        if (!TextUtils.isEmpty(adapterEntity.statusDesc)) {
            mStatusTextView.setText(adapterEntity.statusDesc);
        } else {
            mStatusTextView.setText(mContext.getString(R.string.logistic_detail_no_logistic_status));
        }

        // 逆向的icon显示
        if(adapterEntity.isReverseExchange){
            mStatusImageView.setVisibility(VISIBLE);
            mStatusImageView.setImageResource(R.drawable.logistic_detail_reverse_exchange_icon);
        }else{
            mStatusImageView.setVisibility(GONE);
        }
    }

    private void setGoodsInfo(List<LogisticsDetailGoodsDO> goodsInfoList) {
        if (goodsInfoList != null && goodsInfoList.size() > 0) {
            int startIndex = 0, endIndex = 0;
            int goodsSize = goodsInfoList.size();
            // Existing child views are removed before rebuilding, so rebinding a reused row does
            // not stack old goods groups.
            mGoodsInfoList.removeAllViews();
            while (endIndex < goodsSize) {
                // Extends the current run while the next entry has the same trade id. For ids [A,
                // A, B], endIndex moves 0→1 and sublist(0,2) is emitted, then start=end=2 and
                // sublist(2,3) is emitted. Only neighbours are merged, so [A, B, A] gives three
                // groups.
                if (endIndex + 1 < goodsSize && goodsInfoList.get(endIndex + 1).taobaoTradeId == goodsInfoList.get(endIndex).taobaoTradeId) {
                    endIndex++;
                    continue;
                }

                PackageGoodsItemView itemView = new PackageGoodsItemView(mContext);
                itemView.setOnPictureRecycleViewClickListener(pictureRecycleViewClickListener);
                itemView.setPosition(position);
                // subList is a view onto the entity's list covering startIndex through endIndex
                // inclusive.
                itemView.setGoodsInfo(goodsInfoList.subList(startIndex,endIndex + 1));
                mGoodsInfoList.addView(itemView);
                // The next run starts just past the emitted one, and the loop ends once endIndex
                // reaches the list size.
                startIndex = endIndex + 1;
                endIndex = startIndex;
            }
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnPictureRecycleViewClickListener(OnPictureRecycleViewClickListener pictureRecycleViewClickListener) {
        this.pictureRecycleViewClickListener = pictureRecycleViewClickListener;
    }

    /**
     * Callback a child goods view can use to report a picture tap, carrying the index of this
     * parent row.
     */
    public interface OnPictureRecycleViewClickListener{
        public void onClick(int parentPosition);
    }
}
