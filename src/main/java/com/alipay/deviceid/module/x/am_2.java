package com.alipay.deviceid.module.x;

import java.lang.reflect.Type;

/**
 * Primitive type adapter; simple values pass through unchanged.
 */
public final class am_2 implements aj_2, ak_2 {
    /**
     * {@inheritDoc}
     */
    @Override
    public final Object a(Object obj) {
        return obj;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object a(Object obj, Type targetType) {
        // Returned as parsed, without conversion to targetType, so no numeric widening happens
        // here.
        return obj;
    }


    @Override
    public final boolean a(Class<?> clazz) {
        return an_2.a(clazz);
    }
}
