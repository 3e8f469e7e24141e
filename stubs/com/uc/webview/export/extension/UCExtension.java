/* Stand-in for the UC core's web view extension: keeps the client the app sets (no UC core runs
 * here, so it is never called). */
package com.uc.webview.export.extension;

public class UCExtension {

    private UCClient client;

    public void setClient(UCClient client) {
        this.client = client;
    }

    public UCClient getClient() {
        return client;
    }
}
