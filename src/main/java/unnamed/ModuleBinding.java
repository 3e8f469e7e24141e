/*
 * Pairs a module with its scanned methods and the name they are registered under; event bindings
 * carry an empty name.
 */
package unnamed;

import java.util.List;

public class ModuleBinding {
    public String moduleName;
    public JsModule module;
    public List<MethodEntry> methods;
    public ModuleBinding(String moduleName, JsModule module, List<MethodEntry> methods) {
        this.moduleName = moduleName;
        this.module = module;
        this.methods = methods;
    }
}
