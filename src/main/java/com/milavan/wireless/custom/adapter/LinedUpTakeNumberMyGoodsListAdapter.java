/*
 * Lists the packages of a station queue response. Each row shows a labelled rack number and auth
 * code, hiding either one when it is empty, plus an image. The image is the courier company icon
 * when the package has no trade id. Otherwise it is the first goods picture, loaded through the
 * holder's ImageLoadFeature, with a default drawable when no URL is found. ViewHolder gets its
 * views through ButterKnife.bind.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.response.data.CNStationPackageInfo;
import com.milavan.wireless.mtop.business.response.data.CNStationQueueRes;
import com.milavan.wireless.uikit.view.TImageView;
import com.milavan.wireless.uikit.view.feature.ImageLoadFeature;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;

public class LinedUpTakeNumberMyGoodsListAdapter extends BaseAdapter {

    /**
     * Its packageInfos list is read directly by getCount and getItem, so it must be non-null.
     */
    private CNStationQueueRes mOrder;
    private Context mContext;

    public LinedUpTakeNumberMyGoodsListAdapter(CNStationQueueRes order, Context context) {
        mOrder = order;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mOrder.packageInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrder.packageInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A convert view is reused only when its tag is this adapter's ViewHolder. Any other view
        // is replaced by a fresh inflation.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.linedup_take_number_goods_list_item, null);
            holder = new ViewHolder(convertView);
            // One feature is made per holder and set up once with the placeholder and error
            // drawable. Each bind then only changes its URL.
            holder.feature = new ImageLoadFeature();
            holder.feature.setPlaceHoldForground(mContext.getResources().getDrawable(R.drawable.product_listview));
            holder.feature.setErrorImageResId(R.drawable.product_listview);
            convertView.setTag(holder);
        }

        final CNStationPackageInfo info = (CNStationPackageInfo) getItem(position);
        if (TextUtils.isEmpty(info.rackNo)) {
            holder.rackNo.setVisibility(View.GONE);
        } else {
            // The value is appended straight after the label text, with no separator added. For
            // example, rackNo "12" shows as the label followed by "12".
            final StringBuilder builder = new StringBuilder(mContext.getResources().getString(R.string.self_pick_bags_rack_no)).append(info.rackNo);
            holder.rackNo.setText(builder.toString());
            holder.rackNo.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(info.authCode)) {
            holder.authCode.setVisibility(View.GONE);
        } else {
            final StringBuilder builder = new StringBuilder(mContext.getResources().getString(R.string.self_pick_bags_auth_code)).append(info.authCode);
            holder.authCode.setText(builder);
            holder.authCode.setVisibility(View.VISIBLE);
        }
        // Removes the image feature left by an earlier binding. The feature is added back only in
        // the URL branch, so the company-icon and default-drawable rows never load a stale URL.
        holder.imageView.clearFeatures();
        Long tradeId = info.tradeId;
        // A null or zero tradeId means the row is not tied to goods, so the icon is looked up from
        // cpCompanyName.
        if (tradeId == null || tradeId == 0) {
            LogisticCompanyIconUtil.getInstance(mContext).updateCompanyIconByPartnerName(holder.imageView, info.cpCompanyName);
        } else {
            final String imageUrl = getGoodUrl(info);
            // An empty or null URL falls back to the default product drawable.
            if (!TextUtils.isEmpty(imageUrl)) {
                holder.imageView.addFeature(holder.feature);
                holder.feature.setImageUrl(imageUrl);
            } else {
                holder.imageView.setImageResource(R.drawable.product_listview);
            }
        }

        return convertView;

    }

    /**
     * Returns the first goods entry's itemPic, or null when goods is null or empty. The itemPic
     * itself may be empty, which the caller checks.
     */
    private String getGoodUrl(CNStationPackageInfo info) {
        if (info.goods != null && !info.goods.isEmpty()) {
            return info.goods.get(0).itemPic;
        }
        return null;
    }

    /**
     * The three annotated fields are filled by ButterKnife.bind when the holder is built.
     */
    class ViewHolder {
        @Bind(R.id.bags_rack_no_text_view)
        TextView rackNo;

        @Bind(R.id.bags_auth_code_text_view)
        TextView authCode;

        @Bind(R.id.good_pic_image_view)
        TImageView imageView;

        /**
         * Not annotated, so ButterKnife leaves it alone. getView assigns it right after the holder
         * is created.
         */
        private ImageLoadFeature feature;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
