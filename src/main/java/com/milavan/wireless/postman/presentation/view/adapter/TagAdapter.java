/*
 * Shows order review tags as selectable labels, reading the selection state from each tag object.
 * swapData replaces the list and redraws it. The stable id of a row is the tag's own id rather
 * than its position.
 */
package com.milavan.wireless.postman.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderPingjiaTag;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter {
    private final Context mContext;
    private List<PostmanOrderPingjiaTag> mTags;

    public TagAdapter(Context context) {
        mContext = context;
        mTags = new ArrayList<PostmanOrderPingjiaTag>();
    }

    @Override
    public int getCount() {
        return mTags.size();
    }

    @Override
    public PostmanOrderPingjiaTag getItem(int position) {
        return mTags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getTagId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each bind inflates a new view and ignores convertView, so nothing from an earlier row
        // carries over.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.postman_order_detail_tag_item, null);
        PostmanOrderPingjiaTag tag = mTags.get(position);
        TextView contentText = (TextView) itemView.findViewById(R.id.tag_content_textview);
        contentText.setText(tag.getTagName());
        // The label's selected state mirrors isHasBeenSelected. Toggling a tag needs a change on
        // the object followed by a redraw.
        contentText.setSelected(tag.isHasBeenSelected());

        return itemView;
    }

    public void swapData(List<PostmanOrderPingjiaTag> data) {
        mTags = data;
        notifyDataSetChanged();
    }

}
