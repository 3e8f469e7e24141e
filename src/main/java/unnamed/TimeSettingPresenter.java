package unnamed;

import android.content.Context;

import com.milavan.wireless.components.hybrid.model.PickerModel;
import com.milavan.wireless.mvp.model.callback.ISetNotifyTimeSettingCallback;
import com.milavan.wireless.mvp.presenter.NotifyTimeSettingPresenter;
import com.milavan.wireless.mvp.view.INotifyTimeSettingView;

import java.util.LinkedHashMap;

/**
 * The notify-time page's presenter under the names the personal page uses: loading, picking and
 * saving the period are NotifyTimeSettingPresenter's; a saved period is reported to the view, a
 * failed save is told to the user and the stored period loaded again.
 */
public class TimeSettingPresenter extends com.milavan.wireless.mvp.presenter.base.BasePresenter {

    private final NotifyTimeSettingPresenter mPresenter;
    private INotifyTimeSettingView mView;

    public TimeSettingPresenter(Context context) {
        mPresenter = new NotifyTimeSettingPresenter(context);
    }

    public void attachView(INotifyTimeSettingView view) {
        mView = view;
        mPresenter.setTimeSettingView(view);
    }

    public void loadTimeSetting() {
        mPresenter.loadTimeSetting();
    }

    public PickerModel getPickerModel() {
        return mPresenter.getPickerModel();
    }

    /** The text of item index in column component (0 start, 1 end) of the picker. */
    public String getPickerValue(int component, int index) {
        return mPresenter.getPickerItem(component, index);
    }

    public void setTimeSetting(LinkedHashMap<String, String> params) {
        mPresenter.saveTimeSetting(params, new ISetNotifyTimeSettingCallback() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.setTimeSettingSuccess();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                android.util.Log.e("TimeSettingPresenter", errorCode + " " + errorMsg);
                com.milavan.wireless.utils.ToastUtil.showToast("设置失败");
                loadTimeSetting();
            }
        });
    }

    @Override
    public void release() {
        mPresenter.release();
    }
}
