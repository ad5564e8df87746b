/*
 * Converts enums to and from their constant names. Deserializing calls Enum.valueOf with the
 * value's toString, which throws IllegalArgumentException for a name the target enum lacks.
 */
package com.alipay.deviceid.module.x;

import java.lang.reflect.Type;

/**
 * Enum type adapter.
 * <p/>
 * <p>It can process enum field.
 */
public final class ae_2 implements aj_2, ak_2 {

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Object a(Object obj, Type targetType) {
        return Enum.valueOf((Class) targetType, obj.toString());
    }

    @Override
    public final Object a(Object obj) {
        Enum<?> value = (Enum<?>) obj;
        return value.name();
    }

    @Override
    public final boolean a(Class<?> clazz) {
        return Enum.class.isAssignableFrom(clazz);
    }

}
