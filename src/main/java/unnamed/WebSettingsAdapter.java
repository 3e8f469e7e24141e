package unnamed;

import com.uc.webview.export.WebSettings;

public final class WebSettingsAdapter extends WebSettings {
    /**
     * Puts the platform settings into the inherited field webkitSettings.
     */
    public WebSettingsAdapter(android.webkit.WebSettings webSettings) {
        this.webkitSettings = webSettings;
    }
}
