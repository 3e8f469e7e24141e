/*
 * Offers up to three choices as image tiles with a label, with at most one selected at a time.
 * mCheckedPosition holds the selection, and getView paints each tile as pressed or normal from it.
 * A tap stores the new position, redraws every tile and reports the position to
 * StationRadioGropListener.onChecked. A tile's image comes from a local resource id when that id
 * is positive, otherwise from a URL. getCount and getItem narrow longer lists to their first three
 * elements.
 */
package com.milavan.cainiaostation.activitys.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.cainiaostation.view.StationRadioGropListener;
import com.milavan.cainiaostation.view.StationRadioGroupItem;
import com.milavan.wireless.R;
import unnamed.ImageLoader;

import java.util.List;

public class StationRadioGroupAdapter extends BaseAdapter {
    /**
     * Index of the single selected row, where -1 means none; getView derives each row's style from
     * this value on every bind.
     */
    private int mCheckedPosition = -1;
    private Context mContext;
    private List<StationRadioGroupItem> mItemDataList;
    private StationRadioGropListener mListener;
    protected LayoutInflater mInflater;

    class ItemHolder {
        ImageView cornerImg;
        View itemLayout;
        AnyImageView photoView;
        TextView simboText;
        TextView strText;
    }

    public StationRadioGroupAdapter(Context context) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
    }

    public StationRadioGroupAdapter(Context context, List<StationRadioGroupItem> list) {
        this.mContext = context;
        this.mItemDataList = list;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
    }

    public void setListener(StationRadioGropListener stationRadioGropListener) {
        this.mListener = stationRadioGropListener;
    }

    public void setItemDataList(List<StationRadioGroupItem> list) {
        // The selected position is left unchanged when the list is replaced.
        this.mItemDataList = list;
    }

    // Shows at most three items
    public int getCount() {
        List list = this.mItemDataList;
        if (list == null) {
            return 0;
        }
        int i = 3;
        if (list.size() < 4) {
            return this.mItemDataList.size();
        }
        // subList returns a view backed by the caller's list, so the field now refers to the first
        // three elements of that same list.
        this.mItemDataList = this.mItemDataList.subList(0, i);
        return this.mItemDataList.size();
    }

    public Object getItem(int i) {
        List list = this.mItemDataList;
        if (list == null) {
            return null;
        }
        if (list.size() > 4) {
            // Lists longer than four are narrowed to their first three elements before indexing.
            this.mItemDataList = this.mItemDataList.subList(0, 3);
        }
        list = this.mItemDataList;
        if (list != null) {
            return list.get(i);
        }
        return null;
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public int getCheckedPosition() {
        return this.mCheckedPosition;
    }

    /**
     * Redraws so the new selection's style appears without a tap.
     */
    public void setCheckedPosition(int i) {
        this.mCheckedPosition = i;
        notifyDataSetChanged();
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        StationRadioGroupItem stationRadioGroupItem = (StationRadioGroupItem) getItem(i);
        ItemHolder itemHolder;
        if (view == null || !(view.getTag() instanceof ItemHolder)) {
            itemHolder = new ItemHolder();
            view = this.mInflater.inflate(R.layout.st_station_radio_group_item, viewGroup, false);
            itemHolder.itemLayout = view.findViewById(R.id.st_station_pickup_item_layout);
            itemHolder.photoView = (AnyImageView) view.findViewById(R.id.st_station_pickup_pic_image);
            itemHolder.strText = (TextView) view.findViewById(R.id.st_station_pickup_pic_price);
            itemHolder.cornerImg = (ImageView) view.findViewById(R.id.st_station_pickup_corner_img);
            itemHolder.simboText = (TextView) view.findViewById(R.id.st_station_pickup_pic_simbo);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) view.getTag();
        }
        if (stationRadioGroupItem != null) {
            int picResId = stationRadioGroupItem.getPicResId();
            String picUrl = stationRadioGroupItem.getPicUrl();
            String valueOf = String.valueOf(stationRadioGroupItem.getText());
            // A positive local resource id is used before the picture URL; when neither is usable,
            // the image view keeps whatever a recycled row held.
            if (picResId > 0) {
                itemHolder.photoView.setImageResource(picResId);
            } else if (!TextUtils.isEmpty(picUrl)) {
                ImageLoader.getInstance().loadImage(itemHolder.photoView, picUrl);
            }
            if (!TextUtils.isEmpty(valueOf)) {
                itemHolder.strText.setText(valueOf);
            }
        }
        // The symbol text is hidden (8 is GONE) on every row in this adapter.
        itemHolder.simboText.setVisibility(8);
        // obj is non-null exactly when this row is the selected one.
        Object obj = this.mCheckedPosition == i ? 1 : null;
        if (obj != null) {
            itemHolder.strText.setTextColor(this.mContext.getResources().getColor(R.color.st_station_pickup_press));
            itemHolder.cornerImg.setVisibility(0);
            itemHolder.photoView.setBackgroundResource(R.drawable.st_station_pickup_click);
        } else {
            itemHolder.strText.setTextColor(this.mContext.getResources().getColor(R.color.st_station_pickup_color));
            itemHolder.cornerImg.setVisibility(8);
            itemHolder.photoView.setBackgroundResource(R.drawable.st_station_pickup_normal);
        }
        itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Tapping the selected row again keeps it selected; a tap never clears the
                // selection.
                if (StationRadioGroupAdapter.this.mCheckedPosition != i) {
                    StationRadioGroupAdapter.this.mCheckedPosition = i;
                }
                // Rebinding every row moves the highlight: the old row goes back to the normal
                // style and the tapped row gets the pressed style.
                StationRadioGroupAdapter.this.notifyDataSetChanged();
                // The listener is told on every tap, including a repeat tap on the row that is
                // already selected.
                StationRadioGroupAdapter.this.mListener.onChecked(i);
            }
        });
        return view;
    }
}
