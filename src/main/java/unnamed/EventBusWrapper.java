package unnamed;

import de.greenrobot.event.EventBus;

/**
 * The app's one event bus, shared by the screens that subscribe to it: registration and posting
 * go to EventBus's default bus.
 */
public class EventBusWrapper {

    private static final EventBusWrapper INSTANCE = new EventBusWrapper();

    private final EventBus eventBus = EventBus.getDefault();

    public static EventBusWrapper getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        eventBus.register(subscriber);
    }

    public void registerSticky(Object subscriber) {
        eventBus.registerSticky(subscriber);
    }

    public void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return eventBus.isRegistered(subscriber);
    }
}
