/*
 * Renders each ContactBookUserInfo from the inherited list as a row with name, phone, an optional
 * detail address and a divider. Recycled rows are reused through a ContactBookViewHolder stored in
 * the view's tag.
 */
package com.milavan.wireless.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.datamodel.ContactBookUserInfo;
import com.milavan.wireless.utils.StringUtil;

import unnamed.BaseListAdapter;

public class ContactBookAdapter extends BaseListAdapter<ContactBookUserInfo> {

    public ContactBookAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactBookUserInfo info = list.get(position);
        ContactBookViewHolder viewHolder;
        // A fresh row is inflated and its child views are looked up once. Recycled rows reuse the
        // holder from the tag, which works because every row this adapter builds carries one.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate
                    (R.layout.contact_book_address_item, null);
            viewHolder = new ContactBookViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.contact_book_name);
            viewHolder.phoneView = (TextView) convertView.findViewById(R.id.contact_book_phone);
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.contact_book_detail_address);
            viewHolder.line = convertView.findViewById(R.id.contact_book_line);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ContactBookViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(info.name);
        viewHolder.phoneView.setText(info.phone);
        // Both branches set visibility because a recycled row may still be hidden or shown from
        // the contact it last displayed.
        if (StringUtil.isBlank(info.detailAddress)) {
            viewHolder.addressView.setVisibility(View.GONE);
        }
        else {
            viewHolder.addressView.setText(info.detailAddress);
            viewHolder.addressView.setVisibility(View.VISIBLE);
        }

        // The divider is hidden only under the last row, so with three contacts only position 2
        // lacks it.
        if (position == list.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        }
        else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
