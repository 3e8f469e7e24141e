/*
 * Empty annotated marker interface, implemented by MimeTypeMapHolder.
 */
package unnamed;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface MimeTypeMarker {
}
