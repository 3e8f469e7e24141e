/*
 * Display contract the package list presenters drive: swapping in the decorated list, marking its
 * end, showing empty or error states, entry config and extra package details.
 */
package unnamed;

import com.milavan.wireless.mtop.response.data.PackageExtraInfoItem;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;

import java.util.List;

public interface PackageListView2 extends BaseView {
    void swapData(List<PackageInfoDTO> packageInfoDTOs, boolean isDelete);

    void setListEnd(boolean end);

    void dataIsNull();

    void networkIsError();

    boolean isShowingData();

    void updatePackageEnterConfig(String androidUrl, String linkUrl);

    void showPackageExtraInfo(List<PackageExtraInfoItem> extraInfoItems);
}
