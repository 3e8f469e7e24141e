package unnamed;

/**
 * A runtime whose pages may change their title; the listener hears it.
 */
public interface TitleInstance {

    TitleListener getTitleListener();

    interface TitleListener {
        void onTitleChanged(String jsUrl, String title);
    }
}
