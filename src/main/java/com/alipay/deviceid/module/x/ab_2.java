/*
 * Converts between Java arrays and parsed JSON arrays. Serializing turns each element into a plain
 * value through ag_2.b and collects the results in a list. Deserializing builds an array of the
 * target's component type and converts each entry through af_2.a.
 */
package com.alipay.deviceid.module.x;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Array type adapter.
 * <p/>
 * <p>It can process array type field.
 * Note that this component can NOT process generic array elements, see {@link ac_2}.
 */
public final class ab_2 implements aj_2, ak_2 {
    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Object a(Object obj) {
        Object[] values = (Object[]) obj;
        List<Object> list = new ArrayList<>();
        for (Object value : values) {
            list.add(ag_2.b(value));
        }
        return list;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object a(Object obj, Type targetType) {
        // Returning null for anything but a y_2 lets af_2 try the next adapter.
        if (!obj.getClass().equals(y_2.class)) {
            return null;
        }
        y_2 array = (y_2) obj;
        if (targetType instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        }
        Class<?> targetClass = ((Class<?>) targetType);
        Class<?> componentType = targetClass.getComponentType();
        // The size comes from the parsed array: three entries with target int[] give
        // Array.newInstance(int.class, 3), and Array.set unboxes each converted entry.
        int size = array.a.size();
        //create generic array
        Object targetObject = Array.newInstance(componentType, size);
        for (int i = 0; i < size; i++) {
            Object value = array.a(i);
            Object component = af_2.a(value, componentType);
            Array.set(targetObject, i, component);
        }
        return targetObject;
    }

    @Override
    public final boolean a(Class<?> clazz) {
        return clazz.isArray();
    }
}
