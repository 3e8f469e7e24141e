/*
 * Sends a request that replaces one home-screen icon with another and passes the returned data to
 * the inherited callback. replaceIconOnHome checks all three keys, fills the request and
 * dispatches it under the type from getRequestType. onEvent takes a response of the class passed
 * to that dispatch. A set $ipChange hook takes over every method.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendReplaceRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop.MtopMilavanGuoguoUserIconOpenRecommendReplaceResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class ReplaceToHomeRequester extends BaseMtopApi {

    public static transient volatile IpChange $ipChange;
    @Override
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }
        return ECNMtopRequestType.API_MINI_ADD_2_HOME_REPLACE_ICON.ordinal();
    }

    public void replaceIconOnHome(String source, String addIconKey, String replaceIconKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8d41cf95", new Object[]{this, source, addIconKey, replaceIconKey});
            return;
        }

        // If any key is null or empty, the call ends with no request, log or callback, so the
        // caller hears nothing back.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(addIconKey) || TextUtils.isEmpty(replaceIconKey)) {
            return;
        }
        MtopMilavanGuoguoUserIconOpenRecommendReplaceRequest request = new MtopMilavanGuoguoUserIconOpenRecommendReplaceRequest();
        request.setSource(source);
        request.setAddIconKey(addIconKey);
        request.setReplaceIconKey(replaceIconKey);
        MtopRequestDispatcher.dispatch(request, getRequestType(), MtopMilavanGuoguoUserIconOpenRecommendReplaceResponse.class);
    }

    public void onEvent(MtopMilavanGuoguoUserIconOpenRecommendReplaceResponse event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("78e629de", new Object[]{this, event});
            return;
        }

        // A null response, or one with null data, ends here without notifying the callback. Only a
        // response with data is logged as JSON and passed on as success.
        if (event == null || event.getData() == null) {
            return;
        }
        Log.d("queryIconList", "Replace response: " + JSON.toJSONString(event));
        if (callback != null) {
            callback.success(event.getData());
        }
    }


}
