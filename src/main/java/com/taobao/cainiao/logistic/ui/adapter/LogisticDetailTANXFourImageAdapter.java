package com.taobao.cainiao.logistic.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.logistic.response.model.LogisticDetailTANXBannerAdsBean;

import java.util.List;

/**
 * The goods of the four-picture banner: each its white-ground picture over its price. A tap
 * hands the goods to the click listener; the show listener hears once per list, when the first
 * goods is drawn.
 */
public class LogisticDetailTANXFourImageAdapter extends RecyclerView.Adapter<LogisticDetailTANXFourImageAdapter.ItemHolder> {

    public interface OnItemAdsClick {
        void onItemAdsClick(LogisticDetailTANXBannerAdsBean clickedBean);
    }

    public interface OnBannerShowReport {
        void exposeReport();
    }

    private List<LogisticDetailTANXBannerAdsBean> dataList;
    private OnItemAdsClick onItemAdsClick;
    private OnBannerShowReport showReport;
    private boolean showReported;

    public void setDataList(List<LogisticDetailTANXBannerAdsBean> dataList) {
        this.dataList = dataList;
        showReported = false;
        notifyDataSetChanged();
    }

    public void setOnItemAdsClick(OnItemAdsClick onItemAdsClick) {
        this.onItemAdsClick = onItemAdsClick;
    }

    public void setShowReport(OnBannerShowReport showReport) {
        this.showReport = showReport;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout itemLayout = new LinearLayout(parent.getContext());
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = DensityUtil.dip2px(parent.getContext(), 64);
        AnyImageView imageView = new AnyImageView(parent.getContext());
        itemLayout.addView(imageView, new LinearLayout.LayoutParams(size, size));
        TextView priceView = new TextView(parent.getContext());
        priceView.setGravity(Gravity.CENTER);
        itemLayout.addView(priceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(itemLayout, imageView, priceView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final LogisticDetailTANXBannerAdsBean bean = dataList.get(position);
        if (!TextUtils.isEmpty(bean.whiteBgImg)) {
            holder.imageView.setImageURI(bean.whiteBgImg);
        } else {
            holder.imageView.setImageURI((String) null);
        }
        holder.priceView.setText(bean.price == null ? "" : bean.price);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemAdsClick != null) {
                    onItemAdsClick.onItemAdsClick(bean);
                }
            }
        });
        if (position == 0 && !showReported && showReport != null) {
            showReported = true;
            showReport.exposeReport();
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final AnyImageView imageView;
        final TextView priceView;

        ItemHolder(View itemView, AnyImageView imageView, TextView priceView) {
            super(itemView);
            this.imageView = imageView;
            this.priceView = priceView;
        }
    }
}
