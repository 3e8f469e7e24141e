/*
 * Empty marker interface annotated for reflective access; it declares no members.
 */
package unnamed;

import com.uc.webview.export.annotations.Reflection;

@Reflection
public interface ProxyMarker {
}
