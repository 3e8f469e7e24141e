/*
 * Reflectively accessed view of a request, exposing its headers as a name-to-value map.
 */
package unnamed;

import com.uc.webview.export.annotations.Reflection;

import java.util.Map;

@Reflection
public interface RequestInfo {
    Map<String, String> getHeaders();
}
