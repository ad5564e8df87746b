/*
 * Converts plain objects field by field, walking from the object's own class up through each
 * superclass until Object. Serializing reads every declared field by reflection into a TreeMap
 * keyed by field name, with each value reduced through ag_2.b. Deserializing creates the target
 * with its no-argument constructor and fills each field whose name is a key in the parsed object,
 * converting the value through af_2.a.
 */
package com.alipay.deviceid.module.x;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * Abstract POJO type adapter..
 * <p/>
 * <p>It can process POJO fields.
 */
public final class ah_2 implements aj_2, ak_2 {

    @Override
    public final boolean a(Class<?> clazz) {
        // Accepts any class, so both converters list it last as the fallback.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object a(Object obj) {
        // A TreeMap keeps output keys in name order; a superclass field with the same name as a
        // subclass field replaces the earlier value.
        Map<String, Object> objMap = new TreeMap<String, Object>();
        Class<?> objClass = obj.getClass();
        Field[] fields = objClass.getDeclaredFields();
        while (!objClass.equals(Object.class)) {
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    Object fieldValue = null;
                    // this$0 is the hidden reference an inner class keeps to its outer instance;
                    // skipping it keeps the outer object out of the output.
                    if (field != null && !"this$0".equals(field.getName())) {
                        boolean accessFlag = field.isAccessible();
                        field.setAccessible(true);
                        Object value;
                        try {
                            value = field.get(obj);
                            if (value != null) {
                                field.setAccessible(accessFlag);
                                fieldValue = ag_2.b(value);
                            }
                        } catch (IllegalAccessException e) {
                            throw sneakyThrow(e);
                        }
                    }
                    // Fields whose value is null are left out of the map entirely.
                    if (fieldValue != null) {
                        objMap.put(field.getName(), fieldValue);
                    }
                }
            }
            objClass = objClass.getSuperclass();
            fields = objClass.getDeclaredFields();
        }
        return objMap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object a(Object obj, Type targetType) {
        if (!obj.getClass().equals(z_2.class)) {
            return null;
        }
        //create target object
        Class<?> targetClass = (Class<?>) targetType;
        z_2 jsonObject = (z_2) obj;
        Object target;
        try {
            target = targetClass.newInstance();
            while (!targetClass.equals(Object.class)) {
                Field[] fields = targetClass.getDeclaredFields();
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        String fieldName = field.getName();
                        Type fieldType = field.getGenericType();
                        // Fields absent from the JSON keep whatever the constructor set.
                        if (jsonObject.a.containsKey(fieldName)) {
                            Object property = jsonObject.a(fieldName);
                            field.setAccessible(true);
                            property = af_2.a(property, fieldType);
                            field.set(target, property);
                        }
                    }
                }
                targetClass = targetClass.getSuperclass();
            }
        } catch (Exception e) {
            // Reflection failures, such as a missing no-argument constructor, propagate as the
            // original checked exception.
            throw sneakyThrow(e);
        }
        return target;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
