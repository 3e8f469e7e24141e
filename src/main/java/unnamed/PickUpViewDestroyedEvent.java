package unnamed;

/**
 * Posted when the pick-up page view is destroyed.
 */
public class PickUpViewDestroyedEvent {
}
