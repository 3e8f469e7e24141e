/* Stand-in for the WeApp engine's data binding base: resolves a binding's value (a data pool path such
 * as "$data.title", or a plain value) for a component. */
package com.taobao.weapp.data;

public abstract class WeAppDataBindingManager {

    public abstract Object getObjectFromDataPool(String key);

    /** Lets go of what the manager holds. */
    public void destroy() {
    }
}
