/*
 * Result event for the newer bind-phone guide query, adding status and statusMessage to the guide
 * fields.
 */
package unnamed;

/**
 * 绑定手机引导弹窗新版接口
 * */
public class ShowGuideNewEvent extends BaseEvent {
    public String guideMobile;
    public boolean showGuide;
    public String status;
    public String statusMessage;

    public ShowGuideNewEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
