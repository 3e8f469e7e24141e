/*
 * Lists the goods of a logistics order and collapses all but the first row when the order has
 * several items. The first row carries an expand bar with the count of hidden items, and the last
 * row carries a hide bar. A shared expanded flag decides row visibility on each bind, while the
 * click handlers also change already bound rows directly through the holders recorded in
 * holderLists. A single-item row shows no bar. Each row shows a thumbnail URL derived from
 * itemPic, plus the title, quantity, SKU and price.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticGoodsItem;
import com.milavan.wireless.mtop.business.response.data.LogisticDetailAuctionItemData;
import com.milavan.wireless.uikit.view.TImageView;
import com.milavan.wireless.uikit.view.feature.ImageLoadFeature;
import com.milavan.wireless.utils.ThumbnailsUtil;
import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.List;

public class LogisticDetailAucationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Layout resource inflated for each new row.
     */
    private int resource;
    private List<LogisticDetailAuctionItemData> dataLists;
    /**
     * A holder is appended on every getView call, including repeated binds of the same row, so
     * entries can repeat. The collapse handler treats index 0 as the first row and also restores the
     * bar of any later entry still bound as the first row.
     */
    ArrayList<LogisticDetailAuctionViewHolder> holderLists = new ArrayList<LogisticDetailAuctionViewHolder>();
    /**
     * Shared across all rows: the expand bar sets it and the hide bar clears it. It is read on
     * each bind, so rows bound later match the current state.
     */
    private boolean expanded;


    public LogisticDetailAucationAdapter(Context context, int resource, List<LogisticDetailAuctionItemData> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
        this.resource = resource;
    }
    /**
     * Wraps an inflated row in a holder and returns null only when view is null. The
     * ImageLoadFeature is attached to the image view here so that later setImageUrl calls load
     * into that view.
     */
    protected LogisticDetailAuctionViewHolder view2Holder(View view){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        LogisticDetailAuctionViewHolder holder = null;
        if(view != null){
            holder = new LogisticDetailAuctionViewHolder();
            holder.goodsImage = (TImageView) view.findViewById(R.id.imgv_goodsimage);
            holder.imageLoadFeature = new ImageLoadFeature();
            holder.goodsImage.addFeature(holder.imageLoadFeature);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.totalFee = (TextView) view.findViewById(R.id.tv_totalFee);
            holder.quantity = (TextView) view.findViewById(R.id.tv_quantity);
            holder.goodsSku = (TextView) view.findViewById(R.id.tv_goods_sku);
            holder.dividerLine = view.findViewById(R.id.divider_line);
            holder.expandLayout = (ViewGroup) view.findViewById(R.id.layout_expand);
            holder.expandText = (TextView) view.findViewById(R.id.tv_expand);
            holder.itemView = view;
        }
        return  holder;
    }
    @Override
    public int getCount() {
        return dataLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end instead of throwing.
        return dataLists.size() > position? dataLists.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        View view = convertView;
        LogisticDetailAuctionViewHolder holder = null;

        if(convertView == null){
            // Inflated with a null root, so layout parameters declared on the layout's root
            // element are not applied.
            view = LayoutInflater.from(context).inflate(resource, null);
            holder = view2Holder(view);
            view.setTag(holder);
        }else{
            holder = (LogisticDetailAuctionViewHolder) convertView.getTag();
        }
        holderLists.add(holder);
        final LogisticDetailAuctionItemData itemData = dataLists.get(position);
        // isFirstRow is refreshed on every bind, so a recycled holder reports the role of the item
        // it currently shows; the hide handler relies on this.
        holder.isFirstRow = itemData.isFirst;
        TBLogisticGoodsItem goodsItem = itemData.getData();

        if(goodsItem != null){
            String url = goodsItem.itemPic;
            holder.imageLoadFeature.setImageUrl(ThumbnailsUtil.getCustomCdnThumbURL(url,200));
            holder.title.setText(goodsItem.title);
            holder.quantity.setText("x"+ goodsItem.quantity);
            holder.goodsSku.setText(goodsItem.itemSku);
            holder.totalFee.setText("￥"+goodsItem.price);

            // Rows with isNotOnlyOne false are treated as a single item: the row is shown with no
            // divider and no bar.
            if (! itemData.isNotOnlyOne ) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.dividerLine.setVisibility(View.INVISIBLE);
                holder.expandLayout.setVisibility(View.GONE);
            }
            else if (itemData.isFirst) {
                // The expand bar counts every other row; for example, a getCount() of 4 puts 3 in
                // the text.
                holder.expandText.setText(String.format("显示其余 %d 件", this.getCount()-1));
                holder.itemView.setVisibility(View.VISIBLE);
                // When already expanded, the first row shows its divider and hides the bar; when
                // collapsed, it does the reverse.
                holder.dividerLine.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
                holder.expandLayout.setVisibility(expanded ? View.GONE : View.VISIBLE);

                // The listener captures this holder rather than holderLists.get(0), so it updates
                // the row that was tapped.
                final LogisticDetailAuctionViewHolder boundHolder = holder;
                holder.expandText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        expanded = true;
                        LogisticDetailAuctionViewHolder firstHolder = boundHolder;
                        firstHolder.dividerLine.setVisibility(View.VISIBLE);
                        firstHolder.expandLayout.setVisibility(View.GONE);
                        // Expanding reveals every recorded holder after index 0; rows bound
                        // afterwards pick up the expanded flag in getView instead.
                        for (int i=1; i<holderLists.size(); i++)
                        {
                            LogisticDetailAuctionViewHolder tmpHolder = holderLists.get(i);
                            tmpHolder.itemView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            else if (itemData.isLast) {
                holder.expandText.setText("隐藏物品");
                // The last row is hidden while collapsed, and its hide bar shows whenever the row
                // itself is visible.
                holder.itemView.setVisibility(expanded ? View.VISIBLE : View.GONE);
                holder.dividerLine.setVisibility(View.INVISIBLE);
                holder.expandLayout.setVisibility(View.VISIBLE);

                holder.expandText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        // Collapsing restores the first row's expand bar and hides every recorded
                        // holder after index 0 that is not bound as the first row.
                        expanded = false;
                        LogisticDetailAuctionViewHolder firstHolder = holderLists.get(0);
                        firstHolder.dividerLine.setVisibility(View.INVISIBLE);
                        firstHolder.expandLayout.setVisibility(View.VISIBLE);
                        for (int i=1; i<holderLists.size(); i++)
                        {
                            LogisticDetailAuctionViewHolder tmpHolder = holderLists.get(i);
                            if (tmpHolder.isFirstRow) {
                                tmpHolder.dividerLine.setVisibility(View.INVISIBLE);
                                tmpHolder.expandLayout.setVisibility(View.VISIBLE);
                            } else {
                                tmpHolder.itemView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
            else {
                // Middle rows follow the flag and never show a bar.
                holder.itemView.setVisibility(expanded ? View.VISIBLE : View.GONE);
                holder.expandLayout.setVisibility(View.GONE);
            }
            String goodsUrl = goodsItem.itemId;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return view;
    }

    public void destory() {
    }

    /**
     * Per-row view cache stored as the row's tag.
     */
    class LogisticDetailAuctionViewHolder{
        public TImageView goodsImage;
        public ImageLoadFeature imageLoadFeature;
        public TextView title;
        public TextView totalFee;
        public TextView quantity;
        public TextView goodsSku;
        public View dividerLine;
        public View itemView;
        public ViewGroup expandLayout;
        public TextView expandText;
        /**
         * A copy of the bound item's isFirst, which the hide handler reads to tell first rows
         * apart from the rest.
         */
        public boolean isFirstRow;
    }


}
