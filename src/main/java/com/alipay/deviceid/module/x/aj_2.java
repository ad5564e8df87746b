package com.alipay.deviceid.module.x;

import java.lang.reflect.Type;

/**
 * Turns a parsed JSON value into a Java Object of a target type.
 */
public interface aj_2 {
    /**
     * Deserialize JSON to object.
     *
     * @param obj        JSON object.
     * @param targetType Class type of target object.
     * @return Object which is subclass of targetType.
     */
    Object a(Object obj, Type targetType);

    /**
     * af_2 calls the conversion only for classes this returns true for.
     */
    boolean a(Class<?> clazz);
}
