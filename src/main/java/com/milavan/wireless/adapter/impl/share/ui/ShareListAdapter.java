/*
 * Feeds a list of SharePluginInfo entries to an Android list view, showing each as an icon and a
 * name. Callers replace the list with setData. The adapter does not signal a data change itself,
 * so the caller must notify the view after replacing it. Rows are recycled through a view holder:
 * each row is inflated once, its child views are cached in the row's tag, and later binds reuse
 * them.
 */
package com.milavan.wireless.adapter.impl.share.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.shareframework.data.ShareInfo;
import com.milavan.wireless.adapter.impl.R;
import com.milavan.wireless.adapter.share.ShareType;

import java.util.List;
import java.util.Map;

import unnamed.SharePluginInfo;

public class ShareListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SharePluginInfo> mList;

    private Map<ShareType, ShareInfo> mShareInfoMap;

    public ShareListAdapter(Context context, Map<ShareType, ShareInfo> shareInfoMap) {
        mInflater = LayoutInflater.from(context);
        mShareInfoMap = shareInfoMap;
    }


    /**
     * The list is stored by reference. Changes made to it afterwards show up on the next bind
     * without another call to setData.
     */
    public void setData(List<SharePluginInfo> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    static class ItemViewSet {
        ImageView iconIv;
        TextView nameTv;

        private ItemViewSet() {}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root's layout parameters are not resolved against
            // the list.
            convertView = mInflater.inflate(R.layout.share_item_layout, null);
            ItemViewSet vSet = new ItemViewSet();
            vSet.nameTv = (TextView) convertView.findViewById(R.id.plugin_name);
            vSet.iconIv = (ImageView) convertView.findViewById(R.id.plugin_image);
            convertView.setTag(vSet);
        }
        ItemViewSet vSet = (ItemViewSet) convertView.getTag();
        SharePluginInfo pluginInfo = mList.get(position);
        // A null entry leaves a recycled row showing whatever it displayed last.
        if (pluginInfo != null) {
            // pluginType holds a drawable resource id, filled by the plugins from the item's
            // available resource id.
            vSet.iconIv.setImageResource(pluginInfo.pluginType);
            vSet.nameTv.setText(pluginInfo.mName);
        }
        return convertView;
    }
}
