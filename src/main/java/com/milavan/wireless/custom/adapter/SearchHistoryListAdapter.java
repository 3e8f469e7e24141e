/*
 * Renders one row per ExpressItemInfo entry held by the CNBaseAdapter parent, showing mail number,
 * partner name and partner icon. Rows whose mail number is empty are hidden with GONE. The delete
 * button is made invisible, so these rows are display-only.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;

public class SearchHistoryListAdapter extends CNBaseAdapter<ExpressItemInfo> {
    public SearchHistoryListAdapter(Context context, IAdapterCallback callback) {
        super(context, callback);
    }

    @Override
    protected View onBindItemViewHolder(int position, View viewItem, ViewGroup parent) {
        HistoryViewHolder viewHolder;
        // getItem comes from the parent; when it returns null or another type, the incoming view
        // is returned untouched.
        Object object = getItem(position);

        if (object != null && object instanceof ExpressItemInfo) {
            ExpressItemInfo queryHistory = (ExpressItemInfo) object;
            // The view is reused only when its tag is this holder type; any other view, or none,
            // is replaced by a newly inflated row.
            if (viewItem != null && viewItem.getTag() instanceof HistoryViewHolder) {
                viewHolder = (HistoryViewHolder) viewItem.getTag();
            } else {
                viewHolder = new HistoryViewHolder();
                viewItem = LayoutInflater.from(mContext).inflate(R.layout.list_item_mailno_query_history, null);
                viewHolder.icon = (ImageView) viewItem.findViewById(R.id.popup_query_histroy_icon);
                viewHolder.companyName = (TextView) viewItem.findViewById(R.id.popup_query_histroy_company_name);
                viewHolder.mailNo = (TextView) viewItem.findViewById(R.id.popup_query_histroy_mailno);
                viewHolder.deleteButton = (ImageView) viewItem.findViewById(R.id.popup_query_histroy_del);
                viewItem.setTag(viewHolder);
            }
            if (!TextUtils.isEmpty(queryHistory.mailNo)) {
                // Visibility is set on both branches because a reused row may have been hidden for
                // an earlier entry.
                viewItem.setVisibility(View.VISIBLE);
                viewHolder.mailNo.setText(queryHistory.mailNo);
                viewHolder.companyName.setText(queryHistory.partnerName);
                boolean result = LogisticCompanyIconUtil.getInstance(this.mContext).updateCompanyIconByPartnerNameNew(viewHolder.icon, queryHistory.partnerName);
                // Falls back to the default logo when no icon matches the partner name, so a
                // reused row drops its old icon.
                if (!result) {
                    viewHolder.icon.setImageResource(R.drawable.icon_cplogo_default);
                }
                // INVISIBLE hides the button while keeping its space in the layout.
                viewHolder.deleteButton.setVisibility(View.INVISIBLE);
            } else {
                viewItem.setVisibility(View.GONE);
            }
        }
        return viewItem;
    }

    class HistoryViewHolder {
        ImageView   icon;
        TextView    companyName;
        TextView    mailNo;
        ImageView   deleteButton;
    }
}
