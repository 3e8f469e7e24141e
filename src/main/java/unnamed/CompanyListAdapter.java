/*
 * ListView adapter that shows one row per company from the given list. Each row holds the
 * enterprise name and a marker on the row whose employee id matches the logged-in employee in
 * SessionManager. Rows are reused through a ViewHolder kept in the view's tag. After the default
 * binding, an optional CustomItemView gets each row to adjust it further. The list is held by
 * reference, so later calls see whatever the caller has changed in it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.cnloginsdk.config.SessionManager;
import com.milavan.cnloginsdk.network.callback.CustomItemView;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.wireless.R;

import java.util.List;

public class CompanyListAdapter extends BaseAdapter {
    private static final String TAG = "CnLoginSDK.CompanyListAdapter";
    /**
     * May be null, in which case rows keep only the default binding.
     */
    protected CustomItemView customItemView;
    protected List<CnCompanyInfo> mData;
    protected Context mContext;
    protected LayoutInflater mInflater;

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return getCompany(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    public final class ViewHolder {
        public TextView currentView;
        public TextView nameView;

        public ViewHolder() {
        }
    }

    public CompanyListAdapter(Context context, List<CnCompanyInfo> list, CustomItemView customItemView) {
        this.mData = list;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.customItemView = customItemView;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.mData.size();
    }

    public CnCompanyInfo getCompany(int i) {
        return this.mData.get(i);
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = new ViewHolder();
        // A recycled view already carries the ViewHolder set when it was first inflated, so the
        // findViewById lookups run only for new views. In that case the holder created above is
        // discarded.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.cnloginsdk_view_companylist_item, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.cnloginsdk_companylist_name);
            viewHolder.currentView = (TextView) view.findViewById(R.id.cnloginsdk_companylist_current);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameView.setText(this.mData.get(i).getEnterpriseName());
        // mark the company of the employee that is currently logged in
        Long cnEmployeeId = SessionManager.getInstance().getCnEmployeeId();
        // Both ids are boxed Longs, and comparing longValue() avoids comparing references. A null
        // on either side (no session employee, or no employee id on the company) leaves the marker
        // hidden.
        if (cnEmployeeId != null && getCompany(i).getEmployeeId() != null && cnEmployeeId.longValue() == getCompany(i).getEmployeeId().longValue()) {
            viewHolder.currentView.setVisibility(0);
        } else {
            viewHolder.currentView.setVisibility(View.GONE);
        }
        CustomItemView customItemView = this.customItemView;
        if (customItemView != null) {
            // Runs after the default fields are set, so the hook can override them. Its return
            // value is ignored and the same view is returned.
            customItemView.getView(i, view, viewGroup);
            return view;
        }
        return view;
    }
}
