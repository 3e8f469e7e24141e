package unnamed;

import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How a class is stored by the ad database: its table (@Table name, else the class name), its key
 * field (@Id) and its columns (@Property fields; a class without @Property stores every instance
 * field that is not @Transient). Built once per class.
 */
public class EntityInfo {

    private static final ConcurrentHashMap<Class<?>, EntityInfo> CACHE = new ConcurrentHashMap<Class<?>, EntityInfo>();

    public final Class<?> entityClass;
    public final String tableName;
    public final Field idField;
    public final List<Field> columns;

    private EntityInfo(Class<?> entityClass) {
        this.entityClass = entityClass;
        Table table = entityClass.getAnnotation(Table.class);
        this.tableName = table != null ? table.name() : entityClass.getName().replace('.', '_');
        Field id = null;
        List<Field> annotated = new ArrayList<Field>();
        List<Field> plain = new ArrayList<Field>();
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                if (field.isAnnotationPresent(Id.class)) {
                    if (id == null) {
                        id = field;
                    }
                } else if (field.isAnnotationPresent(Property.class)) {
                    annotated.add(field);
                } else if (!field.isAnnotationPresent(Transient.class)) {
                    plain.add(field);
                }
            }
        }
        this.idField = id;
        this.columns = annotated.isEmpty() ? plain : annotated;
    }

    public static EntityInfo get(Class<?> entityClass) {
        EntityInfo info = CACHE.get(entityClass);
        if (info == null) {
            info = new EntityInfo(entityClass);
            CACHE.put(entityClass, info);
        }
        return info;
    }

    public String getIdColumn() {
        return idField == null ? "id" : idField.getName();
    }
}
