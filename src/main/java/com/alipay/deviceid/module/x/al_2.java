package com.alipay.deviceid.module.x;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

/**
 * Set type adapter.
 * <p/>
 * <p/>It can process generic element.
 * It must supports Set only, Object of special Set implement can NOT support.
 */
public final class al_2 implements aj_2 {
    /**
     * {@inheritDoc}
     */
    @Override
    public final Object a(Object obj, Type targetType) {
        // Always builds a HashSet, so duplicate elements collapse and order is lost.
        if (!obj.getClass().equals(y_2.class)) {
            return null;
        }
        y_2 array = (y_2) obj;
        Set<Object> target = new HashSet<>();
        // A raw Set keeps elements as parsed, since Object.class passes them through unchanged.
        Type elementType = Object.class;
        if (targetType instanceof ParameterizedType) {
            elementType = ((ParameterizedType) targetType).getActualTypeArguments()[0];
        }
        for (int i = 0; i < array.a.size(); i++) {
            Object elementValue = array.a(i);
            Object element = af_2.a(elementValue, elementType);
            target.add(element);
        }
        return target;
    }

    @Override
    public final boolean a(Class<?> clazz) {
        return Set.class.isAssignableFrom(clazz);
    }
}
