package unnamed;

/**
 * Posted on the default EventBus once the logistic detail's transit list has laid out its rows:
 * the page is stable, so the detail activity tells its lifecycle service.
 */
public class ViewStableEvent {
}
