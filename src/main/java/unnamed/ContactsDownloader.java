package unnamed;

/**
 * The phone contacts the app has read (ContactsManager), dropped when the user logs out.
 */
public class ContactsDownloader {

    public static void destroy() {
        ContactsManager.getInstance().clear();
    }
}
