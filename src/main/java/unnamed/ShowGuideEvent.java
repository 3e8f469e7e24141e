/*
 * Result event carrying guideMobile and the showGuide flag, plus BaseEvent's success state.
 */
package unnamed;

public class ShowGuideEvent extends BaseEvent {
    public String guideMobile;
    public boolean showGuide;
    public ShowGuideEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
