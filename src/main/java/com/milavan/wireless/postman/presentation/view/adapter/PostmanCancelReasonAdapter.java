/*
 * Lists cancellation reasons as radio rows and tracks which row is chosen. swapData replaces the
 * list and setSelectedItemPosition moves the mark, and both trigger a redraw.
 * getSelectedCancelReason reads the reason at the stored index.
 */
package com.milavan.wireless.postman.presentation.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.mtop.response.data.PostmanCancelReason;

import java.util.ArrayList;
import java.util.List;

public class PostmanCancelReasonAdapter extends BaseAdapter{
    private List<PostmanCancelReason> mReasons = new ArrayList<PostmanCancelReason>();
    /**
     * Starts at 0, so the first reason shows as selected before any user choice. swapData does not
     * reset it.
     */
    private int mSelectedItemPosition;

    @Override
    public int getCount() {
        return mReasons.size();
    }

    @Override
    public PostmanCancelReason getItem(int position) {
        return mReasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        if(null != convertView) {
            itemView = convertView;
        } else {
            // Rows are inflated from the application instance rather than the parent, and the
            // child views are looked up again on every bind.
            itemView = LayoutInflater.from(MilavanApplication.getInstance()).inflate(R.layout.postman_cancel_reason_item, null);
        }

        ImageView radio = (ImageView)itemView.findViewById(R.id.radio_imageview);
        radio.setSelected( position == mSelectedItemPosition);
        TextView reason = (TextView) itemView.findViewById(R.id.reason_textview);
        reason.setText(getItem(position).cancelReason);
        return itemView;
    }

    public void swapData(List<PostmanCancelReason> dataList) {
        // Keeps the caller's list itself, so later changes to that list show up on the next
        // redraw.
        mReasons = dataList;
        notifyDataSetChanged();
    }

    public void setSelectedItemPosition(int position) {
        mSelectedItemPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    public PostmanCancelReason getSelectedCancelReason() {
        // Needs a position inside the current list. With an empty list, List.get throws
        // IndexOutOfBoundsException.
        return getItem(mSelectedItemPosition);
    }
}
