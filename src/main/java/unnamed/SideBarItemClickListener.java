package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.custom.view.CNSideBar;
import com.milavan.wireless.mvp.activities.fragments.packagelist.PackageListFragment;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;

/**
 * An entry of the import side bar: the phone import page, the history import page, or a
 * third-party company, whose package list opens once its cookie is held and its login page
 * before that.
 */
public class SideBarItemClickListener implements CNSideBar.OnSileBarItemClickListener {
    private final PackageListFragment fragment;

    public SideBarItemClickListener(PackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(CNSideBar.CNSideBarItem item) {
        if (!TextUtils.isEmpty(item.clickTag)) {
            MilavanStatistics.ctrlClick(item.clickTag);
        }
        if ("MOBILEPHONE".equals(item.companyCode)) {
            Nav.from(fragment.getActivity()).toUri("http://milavan.com/import_order_by_mobile");
        } else if ("HISTORY_RECORD".equals(item.companyCode)) {
            WVNavhelper.gotoWVWebView(fragment.getActivity(), item.jumpUrl);
        } else if (item.cookieGet) {
            Bundle bundle = new Bundle();
            bundle.putString("com.milavan.wireless.extra.DATA_TYPE", item.companyCode);
            Nav.from(fragment.getActivity()).withExtras(bundle).toUri("http://milavan.com/package_list");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("data_type", item.companyCode);
            Nav.from(fragment.getActivity()).withExtras(bundle).toUri("http://parcel.example/thirdcompanylogin");
        }
    }
}
