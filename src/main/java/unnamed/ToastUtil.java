package unnamed;

/**
 * The toast of a message under the name the mini-app account manager uses: ToastUtils's, shown on
 * the UI thread from any thread.
 */
public class ToastUtil {

    public static void showToast(String text) {
        ToastUtils.Companion.showToast(text);
    }
}
