/*
 * Empty annotated marker interface that GeolocationPermissionsHolder implements.
 */
package unnamed;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface GeolocationMarker {
}
