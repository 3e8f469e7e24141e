/*
 * Empty annotated marker interface that declares no methods.
 */
package unnamed;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface JsDialogMarker {
}
