package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * How one column of an entity table maps to a field of the entity class: the column and field
 * names, the field's type, the column's default value and the accessors found for the field.
 */
public class ColumnBinding {
    private String columnName;
    private String fieldName;
    private Class<?> fieldType;
    private String defaultValue;
    private Method setter;
    private Method getter;
    private Field field;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldType(Class<?> fieldType) {
        this.fieldType = fieldType;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setSetter(Method setter) {
        this.setter = setter;
    }

    public void setGetter(Method getter) {
        this.getter = getter;
    }

    public void setField(Field field) {
        this.field = field;
    }

    /**
     * Puts a column's text into the entity: converted to the field's type, through the setter when
     * there is one, else straight into the field. Null leaves a primitive field as it is.
     */
    public void setValue(Object entity, String value) {
        Object converted = convert(value);
        if (converted == null && fieldType != null && fieldType.isPrimitive()) {
            return;
        }
        try {
            if (setter != null) {
                setter.invoke(entity, converted);
            } else if (field != null) {
                field.setAccessible(true);
                field.set(entity, converted);
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot set " + fieldName + " from column " + columnName, e);
        }
    }

    private Object convert(String value) {
        if (value == null || fieldType == null || fieldType == String.class) {
            return value;
        }
        if (fieldType == int.class || fieldType == Integer.class) {
            return Integer.valueOf(value);
        }
        if (fieldType == long.class || fieldType == Long.class) {
            return Long.valueOf(value);
        }
        if (fieldType == short.class || fieldType == Short.class) {
            return Short.valueOf(value);
        }
        if (fieldType == float.class || fieldType == Float.class) {
            return Float.valueOf(value);
        }
        if (fieldType == double.class || fieldType == Double.class) {
            return Double.valueOf(value);
        }
        if (fieldType == boolean.class || fieldType == Boolean.class) {
            return "1".equals(value) || Boolean.parseBoolean(value);
        }
        return value;
    }
}
