/*
 * Sends a request to add an icon to the home screen and reports the outcome through the inherited
 * callback. addIconToHome checks both keys, builds the request and hands it to
 * MtopRequestDispatcher under the type from getRequestType. onEvent takes a response of the class
 * passed to that dispatch and turns it into success or failure. Whenever the static $ipChange hook
 * is set, every method passes its arguments to the hook and returns the hook's result instead of
 * running its own body.
 */
package unnamed;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendAddRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendAddResponse;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 添加icon至首页请求
 */
public class AddToHomeRequester extends BaseMtopApi {

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "add2HomeAddTag";

    @Override
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }
        return ECNMtopRequestType.API_MINI_ADD_2_HOME_ADD_ICON.ordinal();
    }

    public void addIconToHome(String source, String addIconKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a960e5b", new Object[]{this, source, addIconKey});
            return;
        }

        // If either argument is null or empty, the call ends before any request is built, and the
        // callback, if set, gets the same message that is logged.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(addIconKey)) {
            MilavanLog.i(TAG, "必要参数为空");
            if (callback != null) {
                callback.failed("必要参数为空");
            }
            return;
        }
        MtopMilavanGuoguoUserIconOpenRecommendAddRequest request = new MtopMilavanGuoguoUserIconOpenRecommendAddRequest();
        request.setSource(source);
        request.setAddIconKey(addIconKey);
        MtopRequestDispatcher.dispatch(request, getRequestType(), MtopMilavanGuoguoUserIconOpenRecommendAddResponse.class);
    }

    public void onEvent(MtopMilavanGuoguoUserIconOpenRecommendAddResponse event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e5dd3b51", new Object[]{this, event});
            return;
        }

        // A response counts as success only when both it and its data are non-null. With a null
        // callback, both outcomes are silently dropped.
        if (event != null && event.getData() != null) {
            if (callback != null) {
                callback.success(event.getData());
            }
        } else {
            MilavanLog.i(TAG, "返回数据为空");
            if (callback != null) {
                callback.failed("返回数据为空");
            }
        }
    }
}
