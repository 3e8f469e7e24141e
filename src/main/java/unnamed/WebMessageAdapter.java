/*
 * Presents an SDK WebMessageSource as a platform WebMessage on API 23 and later; the source's data
 * goes to the superclass, and getData reads the source again on each call.
 */
package unnamed;

import android.annotation.TargetApi;
import android.webkit.WebMessage;

@TargetApi(23)
public final class WebMessageAdapter extends WebMessage {
    private WebMessageSource source;

    public WebMessageAdapter(WebMessageSource webMessageSource) {
        super(webMessageSource.getData());
        this.source = webMessageSource;
    }

    @Override
    public final String getData() {
        return this.source.getData();
    }
}
