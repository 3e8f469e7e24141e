/*
 * Holds the platform WebViewDatabase instance obtained for the Context given at construction.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebViewDatabase;

public final class WebViewDatabaseHolder {
    private WebViewDatabase webViewDatabase;

    public WebViewDatabaseHolder(Context context) {
        webViewDatabase = WebViewDatabase.getInstance(context);
    }
}
