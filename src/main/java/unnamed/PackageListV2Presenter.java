/*
 * Concrete presenter for a reloadable list that gets its mtop pages from PackageQueryModel.
 * Refresh events reset the page counter and ask the view to reload. Delete requests carry this
 * class name. onEvent(DeletePackageEvent) then hides the mask and, on success, drops the package
 * from the offline cache and from the current list.
 */
package unnamed;

import android.util.Log;

import com.milavan.wireless.components.dao.db.PackageListV2PackageInfo;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;

public class PackageListV2Presenter extends PackageListPresenter2<ReloadablePackageListView> {

    public void onEventMainThread(DoradoRefreshEvent event) {
        Log.i("cdss_package_list", "reloadData");
        if (event != null && event.isSuccess()) {
            reloadData();
        }
    }

    private void reloadData() {
        reset();
        view.reloadData();
    }

    public void onEventMainThread(HomeReloadEvent event) {
        // reset data
        reloadData();
    }

    /**
     * Sends a delete request tagged with this class name; onEvent(DeletePackageEvent) handles the
     * replies that carry that tag.
     */
    public void addPackageAndReport(String partnerCode, String mailNo, String orderCode, long packageId ) {
        DeletePackageModel.getInstance().setRequestSource(getClassName());
        DeletePackageModel.getInstance().deletePackage(partnerCode, mailNo, orderCode, packageId);
    }

    public void onEvent(DeletePackageEvent event) {
        if (event != null && getClassName().equals(event.requestSource)) {
            if (event.isSuccess()) {
                view.showProgressMask(false);

                NoNetworkPackageCache.getInstance().removePackage(RuntimeUtils.getInstance().getUserId(), event.packageId);

                removeMatchingPackage(event.partnerCode, event.mailNo, event.orderCode, event.packageId);
            } else {
                view.showProgressMask(false);
            }
        }
    }

    @Override
    protected PackageListBaseModel getDataSource() {
        return PackageQueryModel.getInstance();
    }


    /**
     * Needs at least one non-blank identifier. Matches the first package whose partner code and
     * mail number both equal the given ones ignoring case, or whose order code does; a null
     * orderCode matches nothing. The match is removed from the current undecorated list and from
     * its stored record, keyed by packageId as text. The view then gets that list without ads or
     * virtual packages.
     */
    private void removeMatchingPackage(String partnerCode, String mailNo, String orderCode, long packageId) {
        if (StringUtil.isBlank(partnerCode) && StringUtil.isBlank(mailNo) && StringUtil.isBlank(orderCode)) {
            return;
        }

        if (getCurrentList() == null || getCurrentList().size() <= 0) {
            return;
        }

        PackageInfoDTO matchingPackage = null;
        for (PackageInfoDTO dto : getCurrentList()) {
            if (partnerCode != null && mailNo != null) {
                if (dto.getPartnerCode() != null && dto.getMailNo() != null) {
                    if (partnerCode.equalsIgnoreCase(dto.getPartnerCode()) && mailNo.equalsIgnoreCase(dto.getMailNo())) {
                        matchingPackage = dto;
                        break;
                    }
                }
            }

            if (dto.getOrderCode() != null && dto.getOrderCode().equalsIgnoreCase(orderCode)) {
                matchingPackage = dto;
                break;
            }
        }

        if (matchingPackage != null) {
            getCurrentList().remove(matchingPackage);
            PackageListV2PackageInfo packageInfo = new PackageListV2PackageInfo();
            packageInfo.uuid = String.valueOf(packageId);
            QueryExecutor.getInstance().remove(packageInfo);
            view.swapData(getCurrentList(), false);
        }
    }

    public void onEvent(BookHomeIconEvent bookHomeIconEvent) {
        updateEnterConfig();
    }
}
