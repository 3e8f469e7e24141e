/*
 * Implements the MIME-type marker by holding the platform's singleton MimeTypeMap.
 */
package unnamed;

import android.webkit.MimeTypeMap;

public final class MimeTypeMapHolder implements MimeTypeMarker {
    private MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
}
