/*
 * Binds each ContactBookUserInfo in the inherited list to a row showing name, phone and an
 * optional detail address. It reuses recycled rows through a ContactBookAddressHolder stored on
 * the view's tag, and hides the divider under the final row.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.ContactBookUserInfo;
import com.milavan.wireless.mvp.activities.adapter.base.AppBaseAdapter;
import com.milavan.wireless.utils.StringUtil;

public class ContactBookAddressAdapter extends AppBaseAdapter<ContactBookUserInfo> {


    public ContactBookAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactBookUserInfo userInfo = list.get(position);
        ContactBookAddressHolder holder = null;
        if (null == convertView) {
            // Inflated with no parent, so the layout is attached later by the list itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_book_address_item, null);
            holder = new ContactBookAddressHolder();
            holder.name = (TextView) convertView.findViewById(R.id.contact_book_name);
            holder.phone = (TextView) convertView.findViewById(R.id.contact_book_phone);
            holder.detailAddress = (TextView) convertView.findViewById(R.id.contact_book_detail_address);
            holder.line = convertView.findViewById(R.id.contact_book_line);
            convertView.setTag(holder);
        } else {
            holder = (ContactBookAddressHolder) convertView.getTag();
        }
        holder.name.setText(userInfo.name);
        holder.phone.setText(userInfo.phone);
        // Both branches set visibility, because a recycled row may still carry the state from a
        // previous item.
        if(StringUtil.isBlank(userInfo.detailAddress)) {
            holder.detailAddress.setVisibility(View.GONE);
        } else {
            holder.detailAddress.setVisibility(View.VISIBLE);
            holder.detailAddress.setText(userInfo.detailAddress);
        }
        // Only the final position hides its divider; every other row shows it again in case it was
        // hidden before.
        if(position == list.size()-1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
