/*
 * Renders a list of courier companies, with each row showing the company name and an icon and the
 * divider hidden on the first row.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.mtop.datamodel.ThirdCompany;
import com.milavan.wireless.searchpackage.R;

import java.util.List;

public class PackageAdapter extends BaseAdapter {
    /**
     * Must be non-null, because getCount and getView read it directly.
     */
    private List<ThirdCompany> list;
    private Context context;
    LayoutInflater layoutInflater;

    public PackageAdapter(Context context, List<ThirdCompany> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the passed-in view is never reused, so no
        // state carries over between rows.
        view = layoutInflater.inflate(R.layout.query_package_pro_item, null);
        TextView textView=(TextView)view.findViewById(R.id.pro_item_tip);
        ImageView imageView=(ImageView)view.findViewById(R.id.pro_item_icon);
        View lineView=view.findViewById(R.id.pro_item_line);
        ThirdCompany company = list.get(i);
        // Row 0 has no divider line above it; every later row shows one.
        if(i==0){
            lineView.setVisibility(View.GONE);
        }else {
            lineView.setVisibility(View.VISIBLE);
        }
        textView.setText(company.companyName);
        // Codes "TB" and "ALL" use bundled icons; any other code loads company.icon through
        // ImageLoaderHelper.
        if("TB".equals(company.companyCode)){
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.query_package_icon_taobao));
        }else if("ALL".equals(company.companyCode)){
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.query_package_icon_more));
        }else{
            AnyImageViewParam param = new AnyImageViewParam();
            // With an empty icon URL no URI is set, and only the default placeholder and failure
            // image are supplied.
            if (!TextUtils.isEmpty(company.icon)) {
                param.setImageURI(Uri.parse(company.icon));
            }
            param.setFailureImage(R.drawable.widget_default_pic);
            param.setPlaceholderImage(R.drawable.widget_default_pic);
            ImageLoaderHelper.getInstance().loadImage(imageView, param);
        }
        return view;
    }
}
