package com.milavan.wireless.ads.view.more_setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milavan.wireless.ads.view.more_setting.data.MoreSettingIconData;
import com.milavan.wireless.dpl.widget.bottomsheet.adapter.CNBottomSheetGridAdapter;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.BottomSheetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The icon grid of the detail page's "more" sheet: each icon is drawn as a grid sheet item (picture,
 * title, a red point for a badge).
 */
public class CNBottomSheetNDMoreSettingAdapter extends BaseAdapter {

    /**
     * A tap on the icon at position.
     */
    public interface IconClickListener {
        void onClick(int position, MoreSettingIconData iconData);
    }

    private final List<MoreSettingIconData> icons;
    private final CNBottomSheetGridAdapter gridAdapter;

    public CNBottomSheetNDMoreSettingAdapter(Context context, List<MoreSettingIconData> icons) {
        this.icons = icons == null ? new ArrayList<MoreSettingIconData>() : icons;
        List<BottomSheetItem> items = new ArrayList<>();
        for (MoreSettingIconData icon : this.icons) {
            BottomSheetItem item = new BottomSheetItem();
            item.setIconName(icon.getTitle());
            item.setIconUrl(icon.getIconUrl());
            item.setShowRedPoint(icon.getShowBadge());
            items.add(item);
        }
        this.gridAdapter = new CNBottomSheetGridAdapter(context, items);
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public MoreSettingIconData getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return gridAdapter.getView(position, convertView, parent);
    }
}
