/*
 * ListView adapter for the company switch list. Each row shows an enterprise name and a check
 * image that is visible only for companies whose selected flag is true. The constructor marks the
 * first company as selected; after that the adapter only mirrors the flags on the shared list
 * items and never changes them itself. An optional CustomItemView can adjust each row after the
 * default binding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.cnloginsdk.network.callback.CustomItemView;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.wireless.R;

import java.util.List;

import mtopsdk.common.util.TBSdkLog;

public class SwitchCompanyAdapter extends BaseAdapter {
    private static final String TAG = "CnLoginSDK.SwitchCompanyAdapter";
    private CustomItemView customItemView;
    private List<CnCompanyInfo> mData;
    private LayoutInflater mInflater;

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return getCompany(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    private final class ViewHolder {
        ImageView imageView;
        TextView textView;

        private ViewHolder() {
        }
    }

    public SwitchCompanyAdapter(Context context, List<CnCompanyInfo> list, CustomItemView customItemView) {
        this.mData = list;
        this.mInflater = LayoutInflater.from(context);
        this.customItemView = customItemView;
        // the first company starts out selected
        List<CnCompanyInfo> companies = this.mData;
        // Only the first item's flag is set, and flags on the other items are left unchanged.
        if (companies != null && companies.size() > 0) {
            this.mData.get(0).setSelected(true);
        }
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
        // A recycled view already carries its ViewHolder, so the lookups run only for new rows.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.cnloginsdk_view_switchcompany_item, null);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.cnloginsdk_switchcompany_selected);
            viewHolder.textView = (TextView) view.findViewById(R.id.cnloginsdk_switchcompany_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.textView.setText(this.mData.get(i).getEnterpriseName());
        // Reset on every bind, since a recycled row may still show the previous item's check.
        // INVISIBLE, unlike GONE, keeps the image's space, so the names stay aligned.
        viewHolder.imageView.setVisibility(4);
        // Logs the position and selected flag at debug level for each bind.
        TBSdkLog.d("CnLoginSDK.SwitchCompanyAdapter", "selected=" + i + ":" + this.mData.get(i).getSelected());
        if (this.mData.get(i).getSelected()) {
            viewHolder.imageView.setVisibility(0);
        }
        CustomItemView customItemView = this.customItemView;
        if (customItemView != null) {
            // Runs after the defaults are set, so it can override them. Its return value is
            // ignored.
            customItemView.getView(i, view, viewGroup);
            return view;
        }
        return view;
    }
}
