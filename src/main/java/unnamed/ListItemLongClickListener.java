package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.MoreChoiceDialog;
import com.milavan.wireless.custom.view.MoreChoiceDialogDateItem;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo;
import com.milavan.wireless.mvp.activities.fragments.packagelist.PackageListACDSFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A long press on a package of the package center offers to delete it. Returns true only when
 * the dialog is shown.
 */
public class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final PackageListACDSFragment fragment;

    public ListItemLongClickListener(PackageListACDSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || !(fragment.mPackageListAdapter.getItem(position) instanceof ExpressItemInfo)) {
            return false;
        }
        final ExpressItemInfo item = (ExpressItemInfo) fragment.mPackageListAdapter.getItem(position);
        List<MoreChoiceDialogDateItem> dateItems = new ArrayList<MoreChoiceDialogDateItem>();
        dateItems.add(new MoreChoiceDialogDateItem(fragment.getString(R.string.package_item_op_delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showProgressMask(true);
                fragment.mPresenter.onDeleteRecord(item.partnerCode, item.mailNo);
                fragment.dialog.dismiss();
            }
        }, R.drawable.more_choice_dialog_button_background));
        fragment.dialog = new MoreChoiceDialog.Builder(fragment.getActivity(), dateItems).setTitle(R.string.more_choice_dialog_title).create();
        fragment.dialog.show();
        return true;
    }
}
