package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Opens a URL of a logistic page (an app route or a web page) through the app router. The three
 * names are the same jump, as the callers use them.
 */
public class JumpNavigator {

    private static JumpNavigator instance;

    private JumpNavigator() {
    }

    public static JumpNavigator getInstance() {
        if (instance == null) {
            instance = new JumpNavigator();
        }
        return instance;
    }

    public void navigate(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        RouterProxy.getInstance().navigation(context, url);
    }

    public void open(Context context, String url) {
        navigate(context, url);
    }

    public void openUrl(Context context, String url) {
        navigate(context, url);
    }
}
