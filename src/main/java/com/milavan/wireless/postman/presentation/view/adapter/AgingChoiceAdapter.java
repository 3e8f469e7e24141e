/*
 * Shows a single-choice list of order service options, drawing each as an icon, title, description
 * and an optional price line. The caller hands in the list at construction and picks a row with
 * setSelectedPosition or setCurrentSelectItem. getView then marks only the row whose position
 * equals the stored index, so the list and the index must stay aligned.
 */
package com.milavan.wireless.postman.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.postman.data.api.entity.entry.OrderServiceInfo;

import java.util.List;

public class AgingChoiceAdapter extends BaseAdapter {
    List<OrderServiceInfo> mList;
    private Context mContext;

    /**
     * Index of the chosen row. The value -1 matches no position, so no row is marked until a
     * selection is made.
     */
    private int mCurrentSelect = -1;

    public AgingChoiceAdapter(Context context, List<OrderServiceInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public OrderServiceInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row stores its holder as the view tag, so recycled rows skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.postman_aging_choice_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The item is read once per bind. Colours are set on both branches below because a
        // recycled row may still carry the previous item's colours.
        OrderServiceInfo itemInfo = getItem(position);
        //if true : item is usable
        if (!itemInfo.serviceInUse) {
            viewHolder.titleText.setTextColor(mContext.getResources().getColor(R.color.postman_aging_choice_item_disable));
            viewHolder.descriptionText.setTextColor(mContext.getResources().getColor(R.color.postman_aging_choice_item_disable));
            viewHolder.priceText.setTextColor(mContext.getResources().getColor(R.color.postman_aging_choice_item_disable));
        } else {
            viewHolder.titleText.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.descriptionText.setTextColor(mContext.getResources().getColor(R.color.packagelist_item_grey));
            viewHolder.priceText.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        viewHolder.titleText.setText(itemInfo.serviceShowTitle);
        viewHolder.descriptionText.setText(itemInfo.serviceDescription);
        // A service type of "0" hides the price line entirely. Otherwise a usable service shows
        // its price in yellow through the format string, e.g. price 5 becomes the string's
        // argument "5". An unusable one shows secondShowTitle in the disabled colour set above.
        if("0".equals(itemInfo.serviceType)) {
            viewHolder.priceText.setVisibility(View.GONE);
        } else {
            viewHolder.priceText.setVisibility(View.VISIBLE);
            if (itemInfo.serviceInUse) {
                viewHolder.priceText.setTextColor(mContext.getResources().getColor(R.color.packagelist_item_yellow));
                viewHolder.priceText.setText(String.format(mContext.getResources().getString(R.string.postman_service_price_add), String.valueOf(itemInfo.servicePrice)));
            } else {
                viewHolder.priceText.setText(itemInfo.secondShowTitle);

            }
        }
        // Selection is recomputed on every bind, so a reused row drops a stale mark.
        viewHolder.choiceIcon.setSelected(mCurrentSelect == position);

        return convertView;
    }

    public void setSelectedPosition(int position) {
        setCurrentSelectItem(position);
    }

    public void setCurrentSelectItem(int selectItem) {
        // Redraws only when the index actually changes; passing the current index again does
        // nothing.
        if (selectItem != mCurrentSelect) {
            mCurrentSelect = selectItem;
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        public ImageView choiceIcon;
        public TextView titleText;
        public TextView priceText;
        public TextView descriptionText;

        public ViewHolder(View convertView) {
            choiceIcon = (ImageView) convertView.findViewById(R.id.service_choice);
            titleText = (TextView) convertView.findViewById(R.id.service_title);
            priceText = (TextView) convertView.findViewById(R.id.service_price);
            descriptionText = (TextView) convertView.findViewById(R.id.service_description);
        }
    }
}
