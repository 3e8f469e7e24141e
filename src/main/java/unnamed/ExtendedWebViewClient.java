/*
 * Extends ExtendedInterface with access to web settings, an availability switch, an event listener
 * and a network client.
 */
package unnamed;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface ExtendedWebViewClient extends ExtendedInterface {
    WebSettingsHost getWebSettings();

    void setAvailable(boolean z);

    void setCallbackListener(EventSource.EventListener eventListener);

    void setNetworkClient(NetworkClient networkClient);
}
