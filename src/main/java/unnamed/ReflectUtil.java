/*
 * Finds a field by name, including private fields, on a class or the nearest superclass that
 * declares it. Returns null when no class in the chain declares it.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;

public class ReflectUtil {

    public static transient volatile IpChange $ipChange;

    public static Field findField(Class clazz, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Field field = null;
            Class searchType = clazz;
            // The walk upward stops at the first match, so a subclass field shadowing a superclass
            // field wins. A null class returns null at once.
            while (searchType != null) {
                try {
                    field = searchType.getDeclaredField(name);
                } catch (Exception e) {
                    // not declared on this class; continue with the superclass
                }
                if (field != null) {
                    break;
                }
                searchType = searchType.getSuperclass();
            }
            return field;
        }
        return (Field) ipChange.ipc$dispatch("2b4971c8", new Object[]{clazz, name});
    }

}
