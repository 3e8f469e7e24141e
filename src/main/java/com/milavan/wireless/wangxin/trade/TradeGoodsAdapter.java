/*
 * Renders each TradeGoodInfo in the picker list as a row with a picture, the goods name and one of
 * two check icons chosen by the item's selected flag. Rows are inflated once and then recycled
 * through a ViewHolder kept in the view's tag. Items come from the list held by CNBaseAdapter,
 * indexed by position. Each method first defers to the $ipChange hook when it is set.
 */
package com.milavan.wireless.wangxin.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.wangxin.trade.data.TradeGoodInfo;
import com.milavan.wireless.widget.adapter.CNBaseAdapter;

public class TradeGoodsAdapter extends CNBaseAdapter<TradeGoodInfo> {

    public static transient volatile IpChange $ipChange;
    /**
     * Caches the four child views of a row so that recycling skips repeated findViewById lookups.
     */
    public class ViewHolder {
        public static transient volatile IpChange $ipChange;
        public ImageView  selectedIcon;
        public ImageView  unselectedIcon;
        public ImageView  picView;
        public TextView   descText;

        private ViewHolder() {}
    }

    public TradeGoodsAdapter(Context context) {
        super(context);
    }

    public TradeGoodsAdapter(Context context , IAdapterCallback adapterCallback) {
        super(context, adapterCallback);
    }

    @Override
    public View getContentView(int position, View convertView, ViewGroup parent) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("a94c758", new Object[]{this, new Integer(position), convertView, parent});
        }
        ViewHolder viewHolder = null;
        // A recycled view is reused only if its tag is this ViewHolder type; otherwise a fresh row
        // is inflated and tagged.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the root's layout_ attributes in the XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.wx_trade_goods_info_item, null);

            viewHolder.selectedIcon = (ImageView)convertView.findViewById(R.id.wx_trade_good_item_selected);
            viewHolder.unselectedIcon = (ImageView)convertView.findViewById(R.id.wx_trade_good_item_unselected);
            viewHolder.picView = (ImageView)convertView.findViewById(R.id.wx_trade_good_item_pic);
            viewHolder.descText = (TextView)convertView.findViewById(R.id.wx_trade_good_item_desc);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // position is expected to be within the bound list; getItem reads the same list.
        TradeGoodInfo goodInfo = mList.get(position);
        // Exactly one of the two icons is visible, so a recycled row never keeps the state of the
        // item it showed before.
        if (goodInfo.selected) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            viewHolder.unselectedIcon.setVisibility(View.GONE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
            viewHolder.unselectedIcon.setVisibility(View.VISIBLE);
        }
        // The image is requested on every bind so that a recycled ImageView is pointed at this
        // item's URL.
        ImageLoaderSupport.getInstance().loadImage(viewHolder.picView, goodInfo.goodUrl);
        viewHolder.descText.setText(goodInfo.goodName);

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return change.ipc$dispatch("8bc6621f", new Object[]{this, new Integer(position)});
        }
        // Returns the object that the fragment's onItemClick casts to TradeGoodInfo.
        return super.getItem(position);
    }

    // Lets a hot patch call the superclass implementation.
    public static Object ipc$super(TradeGoodsAdapter adapter, String name, Object... args) throws InstantReloadException {
        // Only getItem is routed for a hot patch; any other name throws.
        if (name.hashCode() != -1949933025) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/wangxin/trade/TradeGoodsAdapter"));
        }
        return adapter.super$getItem(((Number) args[0]).intValue());
    }

    private Object super$getItem(int position) {
        return super.getItem(position);
    }
}
