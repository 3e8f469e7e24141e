package unnamed;

/**
 * Posted once an order's payment has been handed to the server, so that the pages listing the
 * order can show its new state.
 */
public class PayFinishedEvent {
}
