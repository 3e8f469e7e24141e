/*
 * Fills each row of a contact book list with a contact's name, phone and detail address from the
 * inherited list. Rows are reused through a view holder stored in the row's tag. Blank addresses
 * hide the address text, and the divider line is hidden only on the final row.
 */
package com.milavan.wireless.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.datamodel.ContactBookUserInfo;
import com.milavan.wireless.mvp.activities.adapter.base.AppBaseAdapter;
import com.milavan.wireless.utils.StringUtil;

public class ContactBookAddressAdapter extends AppBaseAdapter<ContactBookUserInfo> {

    public ContactBookAddressAdapter(final Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContactBookUserInfo po = list.get(position);
        final ContactBookViewHolder holder;
        if (null == convertView) {
            // Inflated without a parent, so layout params set on the root in the XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_book_address_item, null);
            holder = new ContactBookViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.contact_book_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.contact_book_phone);
            holder.addressView = (TextView) convertView.findViewById(R.id.contact_book_detail_address);
            holder.line = convertView.findViewById(R.id.contact_book_line);
            // The holder in the tag lets reused rows skip the findViewById lookups; a reused view
            // must come from this method or the cast fails.
            convertView.setTag(holder);
        } else {
            holder = (ContactBookViewHolder) convertView.getTag();
        }

        holder.nameView.setText(po.name);
        holder.phoneView.setText(po.phone);
        // Both branches set visibility because a reused row may still show the previous contact's
        // state.
        if (StringUtil.isBlank(po.detailAddress)) {
            holder.addressView.setVisibility(View.GONE);
        } else {
            holder.addressView.setText(po.detailAddress);
            holder.addressView.setVisibility(View.VISIBLE);
        }
        // With 4 contacts, only position 3 hides the line.
        if (position == (list.size() - 1)) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
