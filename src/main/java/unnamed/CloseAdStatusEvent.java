/*
 * Result event for an ad-hide request, carrying the status code passed to that request.
 */
package unnamed;

/**
 * 处理广告关闭通知的事件
 */
public class CloseAdStatusEvent extends BaseEvent{

    public String statusCode;

    public CloseAdStatusEvent(boolean success){
        super(success);
    }
}
