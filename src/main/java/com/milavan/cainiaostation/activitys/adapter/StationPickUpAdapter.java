/*
 * Shows up to three extra-goods items as tappable tiles, each with a picture and a price, and lets
 * the user check any number of them. getCount and getItem cut longer lists down to their first
 * three items by copying, and each tile's checked flag is stored by position in mIsChecked. A tap
 * flips that flag and restyles the tile. It then passes the item, the whole flag array and the
 * position to the StationPickUpListener through onPick or onCancel, and asks the list to redraw.
 * setListener has to be called before any tap, because the handler calls the listener directly.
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
import com.milavan.cainiaostation.net.domain.MBExtraGoodItem;
import com.milavan.cainiaostation.view.StationPickUpListener;
import com.milavan.wireless.R;
import unnamed.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StationPickUpAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Checked flag for each of the at most three rows, indexed by position; setItemDTOList
     * replaces it with a fresh all-false array.
     */
    private boolean[] mIsChecked = new boolean[3];
    private List<MBExtraGoodItem> mItemDTOList;
    private StationPickUpListener mListener;
    protected LayoutInflater mInflater;

    class ItemHolder {
        ImageView cornerImg;
        View itemLayout;
        AnyImageView photoView;
        TextView priceText;
        TextView simboText;
    }

    public void setListener(StationPickUpListener stationPickUpListener) {
        this.mListener = stationPickUpListener;
    }

    public StationPickUpAdapter(Context context) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
    }

    public StationPickUpAdapter(Context context, List<MBExtraGoodItem> list) {
        this.mContext = context;
        this.mItemDTOList = list;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
    }

    public void setItemDTOList(List<MBExtraGoodItem> list) {
        this.mItemDTOList = list;
        this.mIsChecked = new boolean[3];
    }

    // Shows at most three items
    public int getCount() {
        List list = this.mItemDTOList;
        if (list == null) {
            return 0;
        }
        int i = 3;
        if (list.size() < 4) {
            return this.mItemDTOList.size();
        }
        // The field is replaced by a three-element copy of the caller's list, so later
        // calls see only those three.
        this.mItemDTOList = new ArrayList<MBExtraGoodItem>(this.mItemDTOList.subList(0, i));
        return this.mItemDTOList.size();
    }

    public Object getItem(int i) {
        List list = this.mItemDTOList;
        if (list == null) {
            return null;
        }
        // Lists longer than four are cut to their first three items before indexing, using a copy,
        // so the caller's list keeps its items.
        if (list.size() > 4) {
            this.mItemDTOList = new ArrayList<MBExtraGoodItem>(this.mItemDTOList.subList(0, 3));
        }
        list = this.mItemDTOList;
        if (list != null) {
            return list.get(i);
        }
        return null;
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The item is fetched through getItem so the same trimming applies; a null item leaves the
        // row's picture and price as an earlier binding set them.
        final MBExtraGoodItem mBExtraGoodItem = (MBExtraGoodItem) getItem(i);
        ItemHolder itemHolder;
        // A recycled view is reused only when its tag is this adapter's holder; otherwise a new
        // row is inflated.
        if (view == null || !(view.getTag() instanceof ItemHolder)) {
            itemHolder = new ItemHolder();
            view = this.mInflater.inflate(R.layout.st_station_pickup_item, viewGroup, false);
            itemHolder.itemLayout = view.findViewById(R.id.st_station_pickup_item_layout);
            itemHolder.photoView = (AnyImageView) view.findViewById(R.id.st_station_pickup_pic_image);
            itemHolder.priceText = (TextView) view.findViewById(R.id.st_station_pickup_pic_price);
            itemHolder.cornerImg = (ImageView) view.findViewById(R.id.st_station_pickup_corner_img);
            itemHolder.simboText = (TextView) view.findViewById(R.id.st_station_pickup_pic_simbo);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) view.getTag();
        }
        if (mBExtraGoodItem != null) {
            String picUrl = mBExtraGoodItem.getPicUrl();
            String valueOf = String.valueOf(mBExtraGoodItem.getPrice());
            if (!TextUtils.isEmpty(picUrl)) {
                ImageLoader.getInstance().loadImage(itemHolder.photoView, picUrl);
            }
            if (!TextUtils.isEmpty(valueOf)) {
                itemHolder.priceText.setText(valueOf);
            }
        }
        // A final copy so the click listener below can restyle this row's views directly.
        final ItemHolder itemHolder2 = itemHolder;
        itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean[] isChecked = StationPickUpAdapter.this.mIsChecked;
                // Flips this position's flag; the position stays below three because getCount
                // never exceeds three, which matches the array length.
                isChecked[i] = !isChecked[i];
                boolean b = StationPickUpAdapter.this.mIsChecked[i];
                if (b) {
                    itemHolder2.priceText.setTextColor(StationPickUpAdapter.this.mContext.getResources().getColor(R.color.st_station_pickup_press));
                    itemHolder2.simboText.setTextColor(StationPickUpAdapter.this.mContext.getResources().getColor(R.color.st_station_pickup_press));
                    // Checked style: pressed colour on the price and symbol, the corner badge
                    // VISIBLE (0) and the clicked background. The listener then receives the item,
                    // the whole flag array and the position.
                    itemHolder2.cornerImg.setVisibility(0);
                    itemHolder2.photoView.setBackgroundResource(R.drawable.st_station_pickup_click);
                    StationPickUpAdapter.this.mListener.onPick(mBExtraGoodItem, StationPickUpAdapter.this.mIsChecked, i);
                } else {
                    itemHolder2.priceText.setTextColor(StationPickUpAdapter.this.mContext.getResources().getColor(R.color.st_station_pickup_color));
                    itemHolder2.simboText.setTextColor(StationPickUpAdapter.this.mContext.getResources().getColor(R.color.st_station_pickup_color));
                    // Unchecked style reverses this with the normal colour, the corner badge GONE
                    // (8) and the normal background, then calls onCancel with the same arguments.
                    itemHolder2.cornerImg.setVisibility(8);
                    itemHolder2.photoView.setBackgroundResource(R.drawable.st_station_pickup_normal);
                    StationPickUpAdapter.this.mListener.onCancel(mBExtraGoodItem, StationPickUpAdapter.this.mIsChecked, i);
                }
                // Asks the list to rebind its rows once the listener has run.
                StationPickUpAdapter.this.notifyDataSetChanged();
            }
        });
        return view;
    }
}
