/*
 * Implements StorageProvider by holding the platform's shared WebStorage instance.
 */
package unnamed;

import android.webkit.WebStorage;

public final class WebStorageHolder implements StorageProvider {
    private WebStorage webStorage = WebStorage.getInstance();
}
