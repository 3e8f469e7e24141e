/*
 * Long-press handler for package rows that opens a dialog offering a single delete choice for the
 * pressed package.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.MoreChoiceDialog;
import com.milavan.wireless.custom.view.MoreChoiceDialogDateItem;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;

import java.util.ArrayList;
import java.util.List;

class AbstractPackageListFragment$4
    implements android.widget.AdapterView.OnItemLongClickListener
{

    AbstractPackageListFragment$4(AbstractPackageListFragment fragment)
    {
        this.fragment = fragment;
    }

    public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        if(position < 0)
            return false;
        // Returning false for a negative position, a row that is not a package, or a null item
        // leaves the long press unconsumed.
        if(!(fragment.mPackageListAdapter.getItem(position) instanceof PackageInfoDTO))
            return false;
        PackageInfoDTO packageInfoDTO = (PackageInfoDTO)fragment.mPackageListAdapter.getItem(position);
        if(packageInfoDTO == null)
            return false;
        List<MoreChoiceDialogDateItem> dateItems = new ArrayList<MoreChoiceDialogDateItem>();
        dateItems.add(new MoreChoiceDialogDateItem(fragment.getString(R.string.package_item_op_delete),
                new AbstractPackageListFragment$4$1(this, packageInfoDTO), R.drawable.more_choice_dialog_button_background));
        // The dialog is kept on the fragment so the delete handler can dismiss it; each long press
        // replaces the field with a new dialog.
        fragment.dialog = (new MoreChoiceDialog.Builder(fragment.getActivity(), dateItems)).setTitle(R.string.more_choice_dialog_title).create();
        fragment.dialog.show();
        // Returning true consumes the long press once the dialog is shown.
        return true;
    }

    final AbstractPackageListFragment fragment;

}
