package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo;
import com.milavan.wireless.mvp.activities.fragments.packagelist.PackageListACDSFragment;
import com.milavan.wireless.utils.navigation.Nav;

/**
 * A tap on a package of the package center opens its logistics detail. Other rows are ignored.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {
    private final PackageListACDSFragment fragment;

    public ListItemClickListener(PackageListACDSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || !(fragment.mPackageListAdapter.getItem(position) instanceof ExpressItemInfo)) {
            return;
        }
        ExpressItemInfo item = (ExpressItemInfo) fragment.mPackageListAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("ld_type", 1);
        bundle.putString("mail_number", item.mailNo);
        bundle.putString("company_name", fragment.cpInfoUti.refindCpName(item.partnerCode, item.partnerName));
        bundle.putString("company_code", item.partnerCode);
        bundle.putString("logistic_status", item.logisticStatusDesc);
        bundle.putString("logistic_status_code", item.logisticStatus);
        bundle.putBoolean("tbpackage", item.isTBPackage());
        bundle.putString("order_code", item.orderCode);
        Nav.from(fragment.getActivity()).withExtras(bundle).toUri("guoguo://go/logistic");
    }
}
