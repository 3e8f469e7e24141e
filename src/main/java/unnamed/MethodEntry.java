package unnamed;

import com.milavan.bifrost.jsbridge.jsinterface.entity.JsMethodModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.JsMethodType;

import java.lang.reflect.Method;

/**
 * JsMethodModule under the name this bridge uses: a module method and how JS calls it, read here
 * as type.
 */
public class MethodEntry extends JsMethodModule {

    public final JsMethodType type;

    public MethodEntry(Method method, JsMethodType type) {
        super(method, type);
        this.type = type;
    }
}
