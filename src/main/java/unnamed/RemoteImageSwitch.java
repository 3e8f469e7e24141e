package unnamed;

/**
 * Whether lists load their remote pictures. Nothing in the app turns it off, so they always do.
 */
public class RemoteImageSwitch {

    private static final RemoteImageSwitch INSTANCE = new RemoteImageSwitch();

    public static RemoteImageSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return true;
    }
}
