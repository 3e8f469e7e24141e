package unnamed;

/**
 * WechatSharePlugin sent to the WeChat timeline instead of a chat session.
 */
public abstract class WechatTimelineSharePlugin extends WechatSharePlugin {

    public WechatTimelineSharePlugin() {
        mIsTimeLine = true;
    }
}
