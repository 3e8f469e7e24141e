/*
 * Describes one reflected field for JSON conversion: the JSON key to use, whether the field is
 * skipped, and its declared type. The declared type decides whether the field counts as a simple
 * value that can be copied directly between a JSONObject and the field.
 */
package com.dorsarix.tools.serialization;

import android.text.TextUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

class FieldDescriptor {

    private String keyName;
    private boolean excluded;
    private Class valueType;

    /**
     * Reads the optional JSONerTag annotation once; without it the field is included and keyed by
     * its own name.
     */
    public FieldDescriptor(Field field){
        Annotation anno = field.getAnnotation(JSONerTag.class);
        if(anno != null){
            JSONerTag jsoNerTag = (JSONerTag)anno;
            this.keyName = jsoNerTag.keyName();
            this.excluded = jsoNerTag.isExcluded();
        }

        // An absent tag and a tag with an empty keyName both fall back to the Java field name, so
        // a tag that only sets isExcluded keeps the default key.
        if(TextUtils.isEmpty(keyName))
            keyName = field.getName();
        valueType = field.getType();

    }

    /**
     * Simple means boolean, byte or char, numeric, or string-like, each as primitive, boxed or
     * one-dimensional array; anything else, such as a List or a nested object, is not simple.
     */
    public boolean isSimpleType(){
        return isBooleanType(valueType) || isByteOrCharType(valueType) ||
                isNumericType(valueType) || isStringType(valueType);
    }

    public String getKeyName(){
        return this.keyName;
    }

    public Class getValueType(){
        return this.valueType;
    }

    public boolean isExcluded(){
        return this.excluded;
    }

    /**
     * Matching is exact class equality, so int[][] or a Number field does not match; byte, char
     * and boolean are checked separately.
     */
    public boolean isNumericType(Class clazz){
        return int.class.equals(clazz) ||
                Integer.class.equals(clazz) ||
                int[].class.equals(clazz) ||
                Integer[].class.equals(clazz) ||

                short.class.equals(clazz) ||
                Short.class.equals(clazz) ||
                short[].class.equals(clazz) ||
                Short[].class.equals(clazz) ||

                long.class.equals(clazz) ||
                Long.class.equals(clazz) ||
                long[].class.equals(clazz) ||
                Long[].class.equals(clazz) ||

                float.class.equals(clazz) ||
                Float.class.equals(clazz) ||
                float[].class.equals(clazz) ||
                Float[].class.equals(clazz) ||

                double.class.equals(clazz) ||
                Double.class.equals(clazz) ||
                double[].class.equals(clazz) ||
                Double[].class.equals(clazz);
    }

    /**
     * CharSequence matches only a field declared as CharSequence itself; other implementations
     * beyond the listed three are not simple.
     */
    public boolean isStringType(Class clazz){
        return String.class.equals(clazz) ||
                StringBuilder.class.equals(clazz) ||
                String[].class.equals(clazz) ||
                StringBuilder[].class.equals(clazz) ||
                StringBuffer.class.equals(clazz) ||
                CharSequence.class.equals(clazz) ||
                StringBuffer[].class.equals(clazz) ||
                CharSequence[].class.equals(clazz);
    }

    public boolean isByteOrCharType(Class clazz){
        return byte.class.equals(clazz) ||
                Byte.class.equals(clazz) ||
                byte[].class.equals(clazz) ||
                Byte[].class.equals(clazz) ||
                char.class.equals(clazz) ||
                Character.class.equals(clazz) ||
                char[].class.equals(clazz) ||
                Character[].class.equals(clazz);
    }

    public boolean isBooleanType(Class clazz){
        return boolean.class.equals(clazz) ||
                Boolean.class.equals(clazz) ||
                boolean[].class.equals(clazz) ||
                Boolean[].class.equals(clazz);
    }

}
