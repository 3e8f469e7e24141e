/*
 * ListView adapter for choosing among several accounts. Each row shows three account strings and a
 * radio button that mirrors the item's selected flag. Rows are reused through a ViewHolder stored
 * in the view tag. The adapter reads from, and writes to, the caller's list directly.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.milavan.cnloginsdk.network.responseData.CnAccountsInfo;
import com.milavan.wireless.R;

import java.util.List;

public class MultiAccountAdapter extends BaseAdapter {
    private List<CnAccountsInfo> mData;
    private Context mContext;
    private LayoutInflater mInflater;

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return getAccount(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    private final class ViewHolder {
        TextView accountIdView;
        RadioButton selectedView;
        TextView idCardView;
        TextView mobileView;

        private ViewHolder() {
        }
    }

    public MultiAccountAdapter(Context context, List<CnAccountsInfo> list) {
        this.mData = list;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.mData.size();
    }

    public CnAccountsInfo getAccount(int i) {
        return this.mData.get(i);
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = new ViewHolder();
        // A recycled view already carries its ViewHolder, so the findViewById lookups run only for
        // freshly inflated rows.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.cnloginsdk_listview_multi_account_item, null);
            viewHolder.mobileView = (TextView) view.findViewById(R.id.cnloginsdk_multi_account_mobile);
            viewHolder.idCardView = (TextView) view.findViewById(R.id.cnloginsdk_multi_account_id);
            viewHolder.accountIdView = (TextView) view.findViewById(R.id.cnloginsdk_multi_account_accountid);
            viewHolder.selectedView = (RadioButton) view.findViewById(R.id.cnloginsdk_multi_account_selected);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.mobileView.setText(this.mData.get(i).getMobile());
        // The view field named for the id card is filled from getAlipayAccount().
        viewHolder.idCardView.setText(this.mData.get(i).getAlipayAccount());
        viewHolder.accountIdView.setText(this.mData.get(i).getAccountId());
        // A null flag is written back as false on the item itself. That way the unboxing on the
        // next line cannot fail, and later reads of the list see false instead of null.
        if (this.mData.get(i).getSeleted() == null) {
            this.mData.get(i).setSeleted(false);
        }
        // Set on every bind because a recycled row may still show the previous item's check state.
        viewHolder.selectedView.setChecked(this.mData.get(i).getSeleted().booleanValue());
        return view;
    }
}
