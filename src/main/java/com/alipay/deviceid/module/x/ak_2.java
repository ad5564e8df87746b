package com.alipay.deviceid.module.x;

/**
 * ag_2 uses the first adapter that accepts the class and returns non-null.
 */
public interface ak_2 {
    /**
     * Converts an object into a plain value (simple value, List or Map).
     *
     * @param obj target object
     * @return plain value
     */
    Object a(Object obj);

    /**
     * Supports input object class type.
     *
     * @param clazz object class type.
     * @return {@code true} if support otherwise false.
     */
    boolean a(Class<?> clazz);
}
