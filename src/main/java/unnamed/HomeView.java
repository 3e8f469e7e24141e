/*
 * Contract that the home screen implements so other code can drive it. It covers finishing
 * pull-to-refresh, reacting to login changes, and updating feature icons and their red dots. It
 * also shows or dismisses the user agreement, and shows the start-up banner, the package list and
 * the floating view.
 */
package unnamed;

import android.graphics.Bitmap;

import com.milavan.wireless.homepage.data.orange.HomeFloatingData;
import com.milavan.wireless.mtop.datamodel.StartUpBanner;
import com.milavan.wireless.mtop.response.data.CNUserAgreementData;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;

import java.util.List;

public interface HomeView {
    public void onPullRefreshComplete();

    public void onLoginStatusChanged(boolean isLogin);

    /**
     * Two overloads set a feature icon, one from a ready bitmap and one from a business type.
     */
    public void setFeatureBizIcon(String currentItemData, Bitmap bitmap);

    public void setFeatureSmallRedDot(String itemData, boolean show);

    public void setFeatureBizIcon(String currentItemData, int bizType);

    public void initViewByLocalData();

    void showUseProtocol(CNUserAgreementData data);

    void dismissProtocolDialog();

    public void queryByClipBoard();

    public void showStartUpBanner(StartUpBanner startUpBanner);

    public void swapPackageData(List<PackageInfoDTO> packageInfos);

    void notifyFloatingView(HomeFloatingData data);
}
