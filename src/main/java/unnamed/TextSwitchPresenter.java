/*
 * Summarises packages created since the last recorded update time into one item per source, each
 * with a count and a sample image, and hands the items to the view. It runs only when the incoming
 * list differs from the copy kept from the previous call. The shared list and map are cleared and
 * refilled on each such call. The stored time advances only after at least one item is shown.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.components.dao.PackageListPackageType;
import com.milavan.wireless.homepage.view.TextSwitchDO;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextSwitchPresenter extends BasePresenter {

    private final String TAG = TextSwitchPresenter.class.getSimpleName();

    /**
     * Copy of the last list processed, used to skip unchanged inputs.
     */
    private List<PackageInfoDTO> cachedPackageList;
    private TextSwitchView view;



    public void setView(TextSwitchView view) {
        this.view = view;
    }

    /**
     * Both containers are reused across calls and cleared before each rebuild.
     */
    private List<TextSwitchDO> list = new ArrayList<>();
    Map<String, TextSwitchDO> map = new HashMap<>();

    public void refreshTextSwitchData(List<PackageInfoDTO> packageList) {

        if (!isPackageListChanged(packageList)) {
            AppLogger.i(TAG, "textSwitchData not change");
        } else {

            AppLogger.i(TAG, "refresh textSwitchData " + "-->packageList "
                    + packageList + ",mCachedPackageList--->" + cachedPackageList);
            // A copy is kept so later changes to the caller's list cannot make an unchanged list
            // compare as changed.
            cachedPackageList = packageList == null ? null : new ArrayList<>(packageList);
            list.clear();
            map.clear();

            long lastPackageUpdateTime = SharedPreUtils.getInstance().getLongStorage("package_list_update_time");
            AppLogger.i(TAG, "last time update time is" + new Date(lastPackageUpdateTime));
            for (PackageInfoDTO packageInfoDTO : packageList == null ? new ArrayList<PackageInfoDTO>() : packageList) {
                // Null entries, virtual packages and packages without a logistics creation time
                // are never counted.
                if (packageInfoDTO == null || PackageListCache.isVirtualPackage(packageInfoDTO) || packageInfoDTO.logisticsGmtCreated == null) {
                    continue;
                }
                // Counts only packages created after the stored time and not found by search; a
                // stored 0 on first use counts every such package.
                if (packageInfoDTO.logisticsGmtCreated.getTime() > lastPackageUpdateTime && !PackageListPackageType.isFromSearch(packageInfoDTO.type)) {
                    AppLogger.i(TAG, "update ---> packageId is " + packageInfoDTO.packageId + " logisticsGmtCreated is " + packageInfoDTO.logisticsGmtCreated);
                    // Receiver-only packages share one fixed group; all others are grouped by
                    // their pkgSourceDesc.
                    if (PackageListPackageType.isFromReceiverOnly(packageInfoDTO.type)) {
                        TextSwitchDO textSwitchDO = map.get("手机号导入的");
                        if (textSwitchDO == null) {
                            textSwitchDO = new TextSwitchDO();

                        }
                        // The first package in a group that has items supplies the group's image,
                        // and later packages do not replace it.
                        if (TextUtils.isEmpty(textSwitchDO.itemImageUrl) && packageInfoDTO.getPackageItem() != null && packageInfoDTO.getPackageItem().size() > 0) {
                            textSwitchDO.itemImageUrl = packageInfoDTO.getPackageItem().get(0).getItemPic();
                        }
                        textSwitchDO.desc = "手机号导入的";
                        int number = textSwitchDO.number == null ? 0 : textSwitchDO.number;
                        textSwitchDO.number = number + 1;
                        map.put("手机号导入的", textSwitchDO);
                    } else {
                        TextSwitchDO textSwitchDO = map.get(packageInfoDTO.pkgSourceDesc);
                        if (textSwitchDO == null) {
                            textSwitchDO = new TextSwitchDO();

                        }
                        if (TextUtils.isEmpty(textSwitchDO.itemImageUrl) && packageInfoDTO.getPackageItem() != null && packageInfoDTO.getPackageItem().size() > 0) {
                            textSwitchDO.itemImageUrl = packageInfoDTO.getPackageItem().get(0).getItemPic();
                        }
                        textSwitchDO.desc = packageInfoDTO.pkgSourceDesc;
                        int number = textSwitchDO.number == null ? 0 : textSwitchDO.number;
                        textSwitchDO.number = number + 1;
                        map.put(packageInfoDTO.pkgSourceDesc, textSwitchDO);
                    }
                }
            }
            // Items follow HashMap iteration order. Example: two new packages whose desc is X
            // produce "新增2个X包裹".
            for (Map.Entry<String, TextSwitchDO> entry : map.entrySet()) {
                TextSwitchDO textSwitchDO = entry.getValue();
                textSwitchDO.content = "新增" + textSwitchDO.number + "个" + textSwitchDO.desc + "包裹";
                list.add(textSwitchDO);
            }

            if (list != null && list.size() > 0) {
                AppLogger.i(TAG, "textSwitch has changed" + ", start switch");
                view.setTextSwitchItems(list);
                view.hideTextSwitch();
                view.showTextSwitch();
                // The time is saved only when something is shown, so new packages keep counting
                // until a summary reaches the view.
                SharedPreUtils.getInstance().saveStorage("package_list_update_time", System.currentTimeMillis());
            } else {
                AppLogger.i(TAG, "textSwitchData not change" + ",dont need switch");
            }
        }
    }

    /**
     * A null on either side always counts as changed. Otherwise the lists are compared element by
     * element using PackageInfoDTO equality.
     */
    private boolean isPackageListChanged(List<PackageInfoDTO> packageList) {
        return cachedPackageList == null ||
                packageList == null ||
                !cachedPackageList.equals(packageList);
    }
}
