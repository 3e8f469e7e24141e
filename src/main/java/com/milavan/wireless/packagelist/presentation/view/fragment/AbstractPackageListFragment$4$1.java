/*
 * Click handler for the delete choice in the long-press dialog. It logs the click, shows the
 * progress mask, asks the presenter to delete the record identified by partner code, mail number
 * and order code, and closes the dialog.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.view.View;

import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.statistics.MilavanStatistics;

class AbstractPackageListFragment$4$1
    implements android.view.View.OnClickListener
{

    public void onClick(View v)
    {
        // The statistic's status value is the expected-time description, not the logistics status.
        MilavanStatistics.ctrlClick("pklongclick_delete", "status", dto.getExpectTimeDesc());
        owner.fragment.showProgressMask(true);
        owner.fragment.mPresenter.onDeleteRecord(dto.getPartnerCode(), dto.getMailNo(), dto.getOrderCode());
        owner.fragment.dialog.dismiss();
    }

    final AbstractPackageListFragment$4 owner;
    final PackageInfoDTO dto;

    AbstractPackageListFragment$4$1(AbstractPackageListFragment$4 owner, PackageInfoDTO dto)
    {
        this.owner = owner;
        this.dto = dto;
    }
}
