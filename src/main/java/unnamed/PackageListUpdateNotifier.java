/*
 * Counts packages created since a stored timestamp, grouped by source, and pushes one message per
 * group to a TextSwitchListener. A refresh is skipped when the list equals the cached copy. The
 * timestamp advances to the current time only when messages were shown. setListener must be called
 * before any refresh yields messages.
 */
package unnamed;

import com.milavan.wireless.components.dao.PackageListPackageType;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageListUpdateNotifier extends BasePresenter{

    private final String TAG = PackageListUpdateNotifier.class.getSimpleName();

    private TextSwitchListener  listener;
    private List<PackageInfoDTO> mCachedPackageList;
    /**
     * Handed to the listener itself and cleared on the next refresh.
     */
    List<String> textSwitchData = new ArrayList<>();
    Map<String, Integer> textsMap = new HashMap<>();

    public void setListener(TextSwitchListener listener) {
        this.listener = listener;
    }

    public void refreshTextSwitch(List<PackageInfoDTO> packageList) {

        if(!packageListHasChange(packageList)){
            LogProxy.i(TAG, "textSwitchData not change");
            return;
        }

        LogProxy.i(TAG, "refresh textSwitchData -->packageList "+packageList+",mCachedPackageList--->"+mCachedPackageList);
        // Cached as a copy, so later edits to the caller's list don't affect the next comparison.
        mCachedPackageList = packageList == null ? null : new ArrayList<>(packageList);

        textSwitchData.clear();
        textsMap.clear();
        long lastUpdateTime = SharedPreUtils.getInstance().getLongStorage("package_list_update_time");
        LogProxy.i(TAG, "last time update time is" + new Date(lastUpdateTime) );
        for(PackageInfoDTO packageInfoDTO : packageList == null ? new ArrayList<PackageInfoDTO>() : packageList) {
            // Skips null, ad, undated and search-origin packages; receiver-only packages share one
            // fixed label key, and others are keyed by pkgSourceDesc.
            if(packageInfoDTO != null && !PackageFilter.isAdPackage(packageInfoDTO) && packageInfoDTO.logisticsGmtCreated != null && packageInfoDTO.logisticsGmtCreated.getTime() > lastUpdateTime) {
                if(!PackageListPackageType.isFromSearch(packageInfoDTO.type)) {
                    LogProxy.i(TAG, "update ---> packageId is "+ packageInfoDTO.packageId +" logisticsGmtCreated is "+packageInfoDTO.logisticsGmtCreated);
                    if(PackageListPackageType.isFromReceiverOnly(packageInfoDTO.type)) {
                        Integer count = textsMap.get("手机号导入的");
                        textsMap.put("手机号导入的",count == null?1:count + 1);
                    } else {
                        Integer count = textsMap.get(packageInfoDTO.pkgSourceDesc);
                        textsMap.put(packageInfoDTO.pkgSourceDesc, count == null?1:count + 1);
                    }
                }
            }
        }
        // E.g. two packages from one source yield one message with count 2; HashMap order leaves
        // message order unspecified.
        for(Map.Entry<String, Integer> entry : textsMap.entrySet()) {
            textSwitchData.add("新增"+entry.getValue()+"个" + entry.getKey() + "包裹");
        }

        if(textSwitchData != null && textSwitchData.size() > 0) {
            LogProxy.i(TAG, "textSwitch has changed, start switch");
            listener.showTexts(this.textSwitchData);
            listener.startSwitch();
            listener.stopSwitch();
            SharedPreUtils.getInstance().saveStorage("package_list_update_time", System.currentTimeMillis());
        } else {
            LogProxy.i(TAG, "textSwitchData not change,dont need switch");
        }

    }

    private boolean packageListHasChange(List<PackageInfoDTO> newPackageList) {
        // A null on either side always counts as a change, so a null input refreshes every time
        // and yields no messages.
        return (mCachedPackageList == null) || (newPackageList == null) || (!mCachedPackageList.equals(newPackageList));
    }
}
