/*
 * Base for the service proxies: a subclass fixes the type argument, and getService turns that
 * argument's class name into a lookup through ApplicationServiceManager. A non-null result is
 * cached for the object's lifetime; a null result is not cached, so later calls retry the lookup.
 */
package unnamed;

import android.util.Log;

import com.taobao.cainiao.service.base.CommonService;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class LazyService<T extends CommonService> {
    private T cachedService;

    public T getService() {
        if (cachedService != null) {
            return cachedService;
        }

        //支持懒加载
        Class<?> serviceClass = resolveServiceClass(this.getClass());
        if (serviceClass == null) {
            Log.w("", "support类需要传递泛型 interface");
            return null;
        }

        ApplicationServiceManager serviceManager = ApplicationServiceManager.getInstance();
        cachedService = (T) serviceManager.findServiceByInterface(serviceClass.getName());
        return cachedService;
    }

    private Class<?> resolveServiceClass(Class<?> superClass) {
        // Reads only the direct superclass's type argument: DeviceServiceProxy extends
        // LazyService<DeviceService> yields DeviceService, while a subclass of such a proxy sees a
        // non-parameterized superclass and gets null.
        Type type = superClass.getGenericSuperclass();
        if (type instanceof ParameterizedType) { // 判断 是否泛型
            Type[] parameters = ((ParameterizedType) type).getActualTypeArguments(); // 返回表示此类型实际类型参数的 Type 对象的数组
            return ((parameters != null && parameters.length > 0) ? (Class<?>) parameters[0] : null);
        }

        return null;
    }
}
