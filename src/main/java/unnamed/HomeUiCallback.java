package unnamed;

import com.milavan.wireless.components.update.UpdateInfo;
import com.milavan.wireless.homepage.data.orange.HomeFloatingData;

/**
 * 首页UI的回调接口, 当某些事件发生后对UI进行更新
 */
public interface HomeUiCallback {

    /**
     * 更新弹框事件
     */
    void showUpdateDialog(UpdateInfo getInfo);

    /**
     * 显示漂浮框
     */
    void showFloatingView(HomeFloatingData homeFloatingData);
}
