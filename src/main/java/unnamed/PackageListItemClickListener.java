package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mvp.activities.fragments.packagelist.AbstractPackageListFragment;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A tap on a package row opens its logistics detail, with the whole list so the detail page can
 * page through it. Rows that are not packages are ignored.
 */
public class PackageListItemClickListener implements AdapterView.OnItemClickListener {
    private final AbstractPackageListFragment fragment;

    public PackageListItemClickListener(AbstractPackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || !(fragment.mPackageListAdapter.getItem(position) instanceof PackageInfoDTO)) {
            return;
        }
        PackageInfoDTO packageInfo = (PackageInfoDTO) fragment.mPackageListAdapter.getItem(position);
        String logisticsStatusDesc = packageInfo.getLogisticsStatusDesc();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("status", logisticsStatusDesc);
        param.put("mailNo", packageInfo.getMailNo());
        MilavanStatistics.ctrlClick("pkclick", param);

        String cpCode = packageInfo.getPartnerCode();
        String status = packageInfo.getLogisticsStatus();
        String itemPicUrl = null;
        if (packageInfo.getPackageItem() != null && packageInfo.getPackageItem().size() > 0) {
            itemPicUrl = packageInfo.getPackageItem().get(0).itemPic;
        }
        // The package source logo is preferred, then the package type logo.
        String packageSourceLogoUrl = packageInfo.getPkgSourceLogoUrl();
        if (TextUtils.isEmpty(packageSourceLogoUrl) && !TextUtils.isEmpty(packageInfo.getPkgTypeLogoUrl())) {
            packageSourceLogoUrl = packageInfo.getPkgTypeLogoUrl();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("ld_type", 1);
        bundle.putString("mail_number", packageInfo.getMailNo());
        bundle.putString("company_name", fragment.cpInfoUti.refindCpName(cpCode, packageInfo.getPartnerName()));
        bundle.putString("company_code", cpCode);
        bundle.putString("logistic_status", logisticsStatusDesc);
        bundle.putString("logistic_status_code", status);
        // Signed or non-TB packages can be deleted; only unsigned ones can be received.
        bundle.putBoolean("flag_candelete", "SIGNED".equals(status) || !packageInfo.isTBPackage());
        bundle.putBoolean("flag_canreceive", !"SIGNED".equals(status));
        bundle.putBoolean("tbpackage", packageInfo.isTBPackage());
        bundle.putString("order_code", packageInfo.getOrderCode());
        bundle.putString("item_pic_url", itemPicUrl);
        bundle.putString("package_source", packageInfo.getPkgSource());
        bundle.putString("package_source_logo_url", packageSourceLogoUrl);
        bundle.putString("partner_logo_url", packageInfo.getPartnerLogoUrl());
        bundle.putInt("package_list_index", position);
        bundle.putSerializable("package_list_data", new ArrayList<PackageInfoDTO>(fragment.mPackageListAdapter.getList()));
        Nav.from(fragment.getActivity()).withExtras(bundle).toUri("guoguo://go/logistic");
    }
}
