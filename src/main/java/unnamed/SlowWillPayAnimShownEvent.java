package unnamed;

/**
 * Posted once the slow-parcel "will pay" animation was shown.
 */
public class SlowWillPayAnimShownEvent {
}
