package unnamed;

/**
 * Posted when a request cannot go out because the device has no network connection; pages that
 * show a progress mask take it down.
 */
public class NoConnectionEvent {
}
