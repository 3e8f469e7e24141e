/*
 * Loads all of the current user's packages from the local greenDAO table, newest modification
 * first, and splits them into a waiting group and a signed or finished group, each headed by a
 * label row. It then cuts out the requested page and posts it to the presenter's handler inside
 * CDSSPackageListPresenter$1$1, which merges it into the shared list. Each page request re-reads
 * and regroups the whole table, so paging happens only in memory.
 */
package com.milavan.wireless.packagelist.presentation.presenter;

import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.dao.PackageInfoDODao;
import com.milavan.wireless.greendao.DataTranslator;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.task.Coordinator;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.List;

class CDSSPackageListPresenter$1 extends Coordinator.TaggedRunnable {
    final CDSSPackageListPresenter presenter;
    final int pageNo;
    final int pageSize;

    /**
     * Arguments arrive as page size then page number, the reverse of getStartRow's parameter
     * order.
     */
    CDSSPackageListPresenter$1(CDSSPackageListPresenter presenter, String tag, int pageSize, int pageNo) {
        super(tag);
        this.presenter = presenter;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    @Override
    public void run() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        List<PackageInfoDTO> packageDTOList = DataTranslator.convert2PackageDTOList(this.presenter.packageInfoDODao.queryBuilder().where(PackageInfoDODao.Properties.UserId.eq(RuntimeUtils.getInstance().getUserId())).orderDesc(PackageInfoDODao.Properties.LogisticsGmtModified).build().list());
        // Packages whose status is in neither of these two sets appear in no group and are dropped
        // from the result.
        List<PackageInfoDTO> waitPackageList = this.presenter.queryPackageByStatus(packageDTOList, UsrLogisticStatus.SENT, UsrLogisticStatus.STA_INBOUND, UsrLogisticStatus.SENT_SCAN, UsrLogisticStatus.ON_THE_ROAD, UsrLogisticStatus.GOT, UsrLogisticStatus.CREATE_ORDER, UsrLogisticStatus.CREATE);
        List<PackageInfoDTO> signedPackageList = this.presenter.queryPackageByStatus(packageDTOList, UsrLogisticStatus.SIGNED, UsrLogisticStatus.STA_SIGN, UsrLogisticStatus.FAILED, UsrLogisticStatus.STA_BUYER_REJECT, UsrLogisticStatus.OTHER);
        List resultList = new ArrayList();
        this.presenter.addPackageGroup(resultList, waitPackageList, MilavanApplication.getInstance().getResources().getString(R.string.index_package_wait));
        this.presenter.addPackageGroup(resultList, signedPackageList, MilavanApplication.getInstance().getResources().getString(R.string.index_package_sign));
        // Counts include the two header rows, so 30 waiting and 15 signed packages give 47 rows
        // and 3 pages of 20.
        int totalPageCount = this.presenter.getTotalPageCount(this.pageSize, resultList.size());
        int startRow = this.presenter.getStartRow(this.pageNo, this.pageSize);
        int endRow = startRow + this.pageSize;
        // The last page is clipped to the list size; page 3 of 47 rows spans 40 to 47.
        if (resultList.size() < endRow) {
            endRow = resultList.size();
        }
        Log.d("queryPackageList", "totalCount" + resultList.size() + "totalPageCount" + totalPageCount + "offset" + startRow + "endoffset" + endRow);
        // A page past the end gives a start above the end (page 4 of 47 rows: 60 against 47), so
        // both become 47 and subList returns an empty list instead of throwing.
        if (startRow >= endRow) {
            startRow = endRow;
        }
        List pageItems = resultList.subList(startRow, endRow);
        // View updates go through mHandler so that they run on the handler's thread and not on the
        // Coordinator worker.
        this.presenter.mHandler.post(new CDSSPackageListPresenter$1$1(this, pageItems, totalPageCount));
    }
}
