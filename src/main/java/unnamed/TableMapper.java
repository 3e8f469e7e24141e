/*
 * Derives a model class's table name, id field, id column and column bindings from its Table and
 * Id annotations, falling back to names when annotations are absent. Id lookup prefers an
 * Id-annotated field, then a field named _id, then one named id; getIdField and getIdColumnName
 * apply that same order. FieldUtils.findField and getIdValue build on these, and getColumnInfos
 * combines FieldUtils helpers to describe each persisted non-id field. Each method first defers to
 * the static IpChange hook when it is set.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TableMapper {
    public static transient volatile IpChange $ipChange;

    public static String getTableName(Class<?> modelClass) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("b88271d5", new Object[]{modelClass});
        }

        Table table = modelClass.getAnnotation(Table.class);
        if (table != null && table.name().trim().length() != 0) {
            return table.name();
        } else {
            // Without a non-blank Table name, the fully qualified class name with dots turned into
            // underscores is used, e.g. com.example.Ad becomes com_example_Ad.
            return modelClass.getName().replace('.', '_');
        }
    }

    public static Object getIdValue(Object entity) {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("25b9477e", new Object[]{entity});
        }

        // The id is read through its getter, found by FieldUtils, not from the field directly.
        Field idField = TableMapper.getIdField(entity.getClass());
        return FieldUtils.readField(entity, idField);
    }

    public static String getIdColumnName(Class<?> clazz) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("81836916", new Object[]{clazz});
        }

        Field[] fields = clazz.getDeclaredFields();
        if (fields == null) {
            throw new RuntimeException("this model[" + clazz + "] has no field");
        }
        Id id = null;
        Field idField = null;
        // Only the first Id-annotated field in the array order getDeclaredFields returns is used.
        for (Field field : fields) {
            id = field.getAnnotation(Id.class);
            if (id != null) {
                idField = field;
                break;
            }
        }
        String idColumnName = null;
        if (id != null) {
            // The annotation's column wins; a blank column falls back to the annotated field's
            // name.
            idColumnName = id.column();
            if (idColumnName == null || idColumnName.trim().length() == 0) {
                idColumnName = idField.getName();
            }
        } else {
            // without @Id, fall back to a field named "_id", then "id"
            for (Field field : fields) {
                if ("_id".equals(field.getName())) {
                    return "_id";
                }
            }
            for (Field field : fields) {
                if ("id".equals(field.getName())) {
                    return "id";
                }
            }
        }
        // Null when the class has no Id annotation and no field named _id or id.
        return idColumnName;
    }

    public static Field getIdField(Class<?> clazz) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Field) change.ipc$dispatch("8709d366", new Object[]{clazz});
        }

        Field idField = null;
        Field[] fields = clazz.getDeclaredFields();
        if (fields == null) {
            throw new RuntimeException("this model[" + clazz + "] has no field");
        }

        for (Field field : fields) {
            if (field.getAnnotation(Id.class) != null) {
                idField = field;
                break;
            }
        }
        // without @Id, fall back to a field named "_id", then "id"
        if (idField == null) {
            for (Field field : fields) {
                if ("_id".equals(field.getName())) {
                    idField = field;
                    break;
                }
            }
        }
        if (idField == null) {
            for (Field field : fields) {
                if ("id".equals(field.getName())) {
                    idField = field;
                    break;
                }
            }
        }
        return idField;
    }

    public static String getIdFieldName(final Class<?> clazz) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("13855798", new Object[]{clazz});
        }

        Field field = getIdField(clazz);
        return field == null ? null : field.getName();
    }

    /**
     * Builds one binding for each field that is not Transient, has a simple type and is not the id
     * field, recording column name, field name, type, default value, setter and getter. Setter or
     * getter can be null when no matching accessor exists, since those lookups log and return
     * null. Any exception is rethrown wrapped in a RuntimeException.
     */
    public static List<ColumnBinding> getColumnInfos(Class<?> clazz) {
        IpChange change = $ipChange;
        if (change != null) {
            return (List<ColumnBinding>) change.ipc$dispatch("8d6566c0", new Object[]{clazz});
        }

        List<ColumnBinding> list = new ArrayList<ColumnBinding>();
        try {
            Field[] fields = clazz.getDeclaredFields();
            String assignField = getIdFieldName(clazz);
            for (Field field : fields) {
                // ignore @Transient fields and composite types; the id field is skipped too
                if (!FieldUtils.isTransient(field) && FieldUtils.isSimpleType(field)) {
                    // The id field is matched by name from getIdFieldName, so it is left out even
                    // without an Id annotation when it is called _id or id.
                    if (field.getName().equals(assignField)) {
                        continue;
                    }
                    ColumnBinding columnBinding = new ColumnBinding();
                    columnBinding.setColumnName(FieldUtils.getColumnName(field));
                    columnBinding.setFieldName(field.getName());
                    columnBinding.setFieldType(field.getType());
                    columnBinding.setDefaultValue(FieldUtils.getDefaultValue(field));
                    columnBinding.setSetter(FieldUtils.getSetter(clazz, field));
                    columnBinding.setGetter(FieldUtils.getGetterMethod(clazz, field));
                    columnBinding.setField(field);
                    list.add(columnBinding);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        return list;
    }

}
