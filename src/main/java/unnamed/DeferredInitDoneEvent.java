package unnamed;

/**
 * Posted once the deferred start-up tasks have all run.
 */
public class DeferredInitDoneEvent {
}
