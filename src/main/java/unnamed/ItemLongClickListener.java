package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.MoreChoiceDialog;
import com.milavan.wireless.custom.view.MoreChoiceDialogDateItem;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mvp.activities.fragments.packagelist.AbstractPackageListFragment;
import com.milavan.wireless.statistics.MilavanStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * A long press on a package row offers to delete it. Returns true only when the dialog is shown,
 * so no item click follows.
 */
public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final AbstractPackageListFragment fragment;

    public ItemLongClickListener(AbstractPackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || !(fragment.mPackageListAdapter.getItem(position) instanceof PackageInfoDTO)) {
            return false;
        }
        final PackageInfoDTO packageInfoDTO = (PackageInfoDTO) fragment.mPackageListAdapter.getItem(position);
        List<MoreChoiceDialogDateItem> dateItems = new ArrayList<MoreChoiceDialogDateItem>();
        dateItems.add(new MoreChoiceDialogDateItem(fragment.getString(R.string.package_item_op_delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("pklongclick_delete", "status", packageInfoDTO.getExpectTimeDesc());
                fragment.showProgressMask(true);
                fragment.mPresenter.onDeleteRecord(packageInfoDTO.getPartnerCode(), packageInfoDTO.getMailNo());
                fragment.dialog.dismiss();
            }
        }, R.drawable.more_choice_dialog_button_background));
        fragment.dialog = new MoreChoiceDialog.Builder(fragment.getActivity(), dateItems).setTitle(R.string.more_choice_dialog_title).create();
        fragment.dialog.show();
        return true;
    }
}
