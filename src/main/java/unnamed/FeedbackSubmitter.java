/*
 * Sends a user feedback request built from a title, content, app info, category and optional image
 * addresses. The context and listener are fixed at construction and reused by every submitFeedback
 * call. The request is tagged with a constant app type and sent through RemoteBusiness with the
 * shared request timeout.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.mvp.model.request.ComTaobaoClientUserFeedback2Request;
import com.milavan.wireless.mtop.response.ComTaobaoClientUserFeedback2Response;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.List;

public class FeedbackSubmitter {

    private Context mContext;
    private IRemoteListener listener;
    /**
     * The same app type string is sent with every request from this class.
     */
    private final String appType = "milavan_android";

    public FeedbackSubmitter(Context context,IRemoteListener listener){
        this.mContext = context;
        this.listener = listener;
    }

    public void submitFeedback(String title,String content, String appinfo, String type, List<String> image_addrs){
        ComTaobaoClientUserFeedback2Request request = new ComTaobaoClientUserFeedback2Request();
        request.setTitle(title);
        request.setContent(content);
        request.setAppInfo(appinfo);
        request.setSemanticCategory(type);
        try {
            // A null or empty list leaves the image field unset; otherwise the list is sent as a
            // JSON array string, for example two addresses a and b become ["a","b"].
            if(image_addrs != null && image_addrs.size() > 0){
                request.setImageAddrs(JSON.toJSONString(image_addrs));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        request.setApptype(appType);
        // The listener is registered before the start so that it receives the response.
        RemoteBusiness remoteBusiness = RemoteBusiness.build(request).registeListener(listener);
        remoteBusiness.reqContext(mContext);
        // Waits up to NetworkConstants.REQUEST_TIMEOUT_MS, which is 2000 ms.
        remoteBusiness.startRequest(NetworkConstants.REQUEST_TIMEOUT_MS, ComTaobaoClientUserFeedback2Response.class);
    }
}
