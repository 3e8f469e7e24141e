/*
 * Holds one module instance and one reflected method; both fields are public and may be null.
 */
package unnamed;

import java.lang.reflect.Method;

public class ModuleMethod {
    public JsModule module;
    public Method method;
    public ModuleMethod() {
    }
    public ModuleMethod(JsModule jsModule, Method method) {
        this.module = jsModule;
        this.method = method;
    }
}
