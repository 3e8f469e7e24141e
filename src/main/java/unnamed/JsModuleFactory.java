package unnamed;

import java.util.List;

/**
 * A set of JsModule instances that JsBridge.Builder.addPackage registers on a bridge.
 */
public interface JsModuleFactory {
    List<JsModule> getModules();
}
