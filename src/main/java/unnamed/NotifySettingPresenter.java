/*
 * Adapts the shared notify-setting presenter to NotifySettingView. attachView wraps the view in an
 * INotifySettingView that forwards the two result callbacks and getActivity, and leaves the ROM
 * hint and reward text calls empty. queryNotifySetting and setNotifySetting delegate to
 * loadNotifySetting and updateNotifySetting, and release hands over to the inner presenter.
 * Results reach the view only through the wrapper that attachView installs.
 */
package unnamed;

import android.app.Activity;

import com.milavan.wireless.mvp.view.INotifySettingView;
import com.milavan.wireless.personal.NotifySettingView;
import com.milavan.wireless.personal.rpc.entity.NotifySettingGroup;

import java.util.List;

/**
 * The notify-setting presenter under the names the personal page uses: loading the switch groups
 * and setting one switch are com.milavan.wireless.mvp.presenter.NotifySettingPresenter's. The
 * personal page shows no ROM hint and no reward text.
 */
public class NotifySettingPresenter extends com.milavan.wireless.mvp.presenter.base.BasePresenter {

    /**
     * One inner presenter per instance, created with the field, so it exists before attachView is
     * called.
     */
    private final com.milavan.wireless.mvp.presenter.NotifySettingPresenter mPresenter =
            new com.milavan.wireless.mvp.presenter.NotifySettingPresenter();

    public void attachView(final NotifySettingView view) {
        mPresenter.setNotifyView(new INotifySettingView() {
            @Override
            public void refreshNotifySetting(boolean isSuccess, List<NotifySettingGroup> newNotifySetting) {
                view.refreshNotifySetting(isSuccess, newNotifySetting);
            }

            @Override
            public void showSetNotifySettingStatus(boolean isSuccess, String message) {
                view.showSetNotifySettingStatus(isSuccess, message);
            }

            @Override
            public void setRomNotify(String text) {
            }

            @Override
            public void setNotifyRewardText(String title, String desc) {
            }

            @Override
            public Activity getActivity() {
                // Read from the view on each call rather than stored in the wrapper.
                return view.getActivity();
            }
        });
    }

    public void queryNotifySetting() {
        mPresenter.loadNotifySetting();
    }

    public void setNotifySetting(long optionId, int state) {
        mPresenter.updateNotifySetting(optionId, state);
    }

    @Override
    public void release() {
        // Releasing the inner presenter is all this method does.
        mPresenter.release();
    }
}
