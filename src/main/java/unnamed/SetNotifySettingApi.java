package unnamed;

import com.milavan.wireless.mvp.model.callback.ISetNotifySettingCallback;
import com.milavan.wireless.mvp.model.impl.SetNotifySettingOptionApi;

/**
 * Sets one notify switch (SetNotifySettingOptionApi's request) for a caller that may leave before
 * the answer: after cancel, the pending answer reaches no one.
 */
public class SetNotifySettingApi extends SetNotifySettingOptionApi {

    private boolean mCanceled;

    public void setNotifySetting(long optionId, int state, final ISetNotifySettingCallback callback) {
        mCanceled = false;
        setOptionState(optionId, state, new ISetNotifySettingCallback() {
            @Override
            public void onSuccess(boolean result) {
                if (!mCanceled && callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (!mCanceled && callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    public void cancel() {
        mCanceled = true;
    }
}
