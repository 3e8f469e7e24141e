/*
 * Binds each ContactBookUserInfo in the inherited list to a row showing name, phone and an
 * optional detail address, and hides the divider on the last row. Each row's views are cached in a
 * ContactBookViewHolder stored as the view's tag, so findViewById runs only when a row is first
 * inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.ggcompat.R;
import com.milavan.wireless.mtop.datamodel.ContactBookUserInfo;
import com.milavan.wireless.utils.StringUtil;

public class ContactBookAdapter extends BaseListAdapter<ContactBookUserInfo> {

    public ContactBookAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactBookUserInfo info = list.get(position);
        ContactBookViewHolder holder;
        if (convertView == null) {
            // A null root means the layout's own root layout params are not applied, because the
            // inflater has no parent to build them from.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_book_address_item, null);
            holder = new ContactBookViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.contact_book_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.contact_book_phone);
            //没有地址的时候就隐藏此View
            holder.addressView = (TextView) convertView.findViewById(R.id.contact_book_detail_address);
            holder.lineView=convertView.findViewById(R.id.contact_book_line);
            convertView.setTag(holder);
        } else {
            holder = (ContactBookViewHolder) convertView.getTag();
        }
        holder.name.setText(info.name);
        holder.phoneView.setText(info.phone);
        if(StringUtil.isBlank(info.detailAddress)){
            // Visibility is set in both branches because a recycled row may still be GONE from an
            // earlier item that had no address.
            holder.addressView.setVisibility(View.GONE);
        }else{
            holder.addressView.setVisibility(View.VISIBLE);
            holder.addressView.setText(info.detailAddress);
        }
        // Only the final position hides the divider; every other row sets it back to VISIBLE,
        // because a recycled row may have been the last one before.
        if(position==list.size()-1){
            holder.lineView.setVisibility(View.GONE);
        }else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
