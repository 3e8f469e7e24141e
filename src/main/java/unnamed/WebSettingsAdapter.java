package unnamed;

import com.uc.webview.export.WebSettings;

public final class WebSettingsAdapter extends WebSettings {
    /**
     * Puts the platform settings into the inherited field a.
     */
    public WebSettingsAdapter(android.webkit.WebSettings webSettings) {
        this.a = webSettings;
    }
}
