/*
 * Single-method callback contract that receives one ClientEvent per dispatch call.
 */
package unnamed;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface EventDispatcher2 {
    void dispatch(ClientEvent clientEvent);
}
