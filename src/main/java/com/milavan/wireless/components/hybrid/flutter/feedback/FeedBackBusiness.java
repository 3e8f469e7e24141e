/*
 * Submits user feedback: feedbackRequest builds a request from its arguments, encodes any image
 * addresses as a JSON array, sets the fixed app type and starts it through RemoteBusiness with the
 * stored context and listener. Results arrive only through that listener.
 */
package com.milavan.wireless.components.hybrid.flutter.feedback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.List;

public class FeedBackBusiness {

    private Context mContext;
    private final String GUOGUO_APP_TYPE = "milavan_android";
    private IRemoteListener mListener;

    public FeedBackBusiness(Context context, IRemoteListener listener) {
        mContext = context;
        mListener = listener;
    }


    public void feedbackRequest(String title, String content, String appInfo, String semanticCategory, List<String> imageAddrs) {
        ComTaobaoClientUserFeedback2Request request = new ComTaobaoClientUserFeedback2Request();
        request.setTitle(title);
        request.setContent(content);
        request.setAppInfo(appInfo);
        request.setSemanticCategory(semanticCategory);
        // A null or empty list leaves imageAddrs null; if encoding fails, the error is printed and
        // the request still goes out without images.
        if (imageAddrs != null && imageAddrs.size() > 0) {
            try {
                request.setImageAddrs(JSON.toJSONString(imageAddrs));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        request.setApptype(GUOGUO_APP_TYPE);

        // The constructor's listener is registered on each new RemoteBusiness, so one listener
        // serves every request this instance makes.
        RemoteBusiness business = RemoteBusiness.build(request).registeListener(mListener);
        business.reqContext(mContext);
        business.startRequest(2000, ComTaobaoClientUserFeedback2Response.class);
    }

}
