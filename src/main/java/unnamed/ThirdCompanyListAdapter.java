/*
 * Lists third-party companies from a caller-supplied list, each row showing the company name and a
 * logo. Codes "TB" and "ALL" get bundled drawables. Any other code loads its icon URL through
 * ImageLoaderHelper, with a default picture as both placeholder and failure image.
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

import java.util.List;

public class ThirdCompanyListAdapter extends BaseAdapter {
    private Context context;
    private List<ThirdCompany> list;
    LayoutInflater layoutInflater;

    /**
     * The caller's list reference is kept, so getCount and getView read the list as it stands at
     * each call.
     */
    public ThirdCompanyListAdapter(Context context, List<ThirdCompany> list){
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on every call, and convertView is not reused.
        View view = layoutInflater.inflate(QueryResources.LayoutRes.query_package_pro_item,null);
        TextView companyName = (TextView) view.findViewById(QueryResources.IdRes.pro_item_tip);
        ImageView logo = (ImageView) view.findViewById(QueryResources.IdRes.pro_item_icon);
        View dividerLineView = view.findViewById(QueryResources.IdRes.pro_item_line);

        ThirdCompany thirdCompany = list.get(i);
        // Only the first row hides its divider line; every other row sets it visible.
        if(i == 0){
            dividerLineView.setVisibility(View.GONE);
        }else{
            dividerLineView.setVisibility(View.VISIBLE);
        }
        companyName.setText(thirdCompany.companyName);

        if ("TB".equals(thirdCompany.companyCode)) {
            /** 若是淘宝，则用淘宝独有的图标 */
            logo.setImageDrawable(context.getResources().getDrawable(QueryResources.DrawableRes.query_package_icon_taobao));
        } else if ("ALL".equals(thirdCompany.companyCode)) {
            /** 若是ALL，则用更多的图标 */
            logo.setImageDrawable(context.getResources().getDrawable(QueryResources.DrawableRes.query_package_icon_more));
        } else {
            AnyImageViewParam based = new AnyImageViewParam();
            // With an empty icon no URI is set, and only the placeholder and failure images are
            // given.
            if (!TextUtils.isEmpty(thirdCompany.icon))
                based.setImageURI(Uri.parse(thirdCompany.icon));
            based.setFailureImage(QueryResources.DrawableRes.widget_default_pic);
            based.setPlaceholderImage(QueryResources.DrawableRes.widget_default_pic);
            ImageLoaderHelper.getInstance().loadImage(logo, based);
        }
        return view;
    }
}
