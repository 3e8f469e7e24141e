package unnamed;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;

/**
 * A Weex page of a mini app: the app and page it renders, and the listener that hears the
 * messages the app's runtime sends the page (through MessageCenter, under the app id).
 */
public class WMLWXInstance extends WXSDKInstance {

    private final String mAppId;
    private final String mPageId;
    private MessageCenter.MessageListener mRegistered;

    public WMLWXInstance(Context context, String appId, String pageId) {
        super(context);
        mAppId = appId;
        mPageId = pageId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getPageId() {
        return mPageId;
    }

    /** The page's listener, which hears the messages whose target is the page; null stops it. */
    public synchronized void setMessageListener(final WMLRender.MessageListener listener) {
        if (mRegistered != null) {
            MessageCenter.getInstance().unregister(mAppId, mRegistered);
            mRegistered = null;
        }
        if (listener == null) {
            return;
        }
        mRegistered = new MessageCenter.MessageListener() {
            @Override
            public void onMessage(String pageId, java.util.Map<String, Object> message) {
                if (mPageId != null && message != null && mPageId.equals(message.get("target"))) {
                    listener.onMessage(message);
                }
            }
        };
        MessageCenter.getInstance().register(mAppId, mRegistered);
    }
}
