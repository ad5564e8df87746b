/*
 * Serializes objects to JSON text in two stages. b reduces the object to a simple value, list or
 * map through the first matching adapter, and a wraps that result through z_2.b, y_2 or z_2.
 */
package com.alipay.deviceid.module.x;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Serialize Java Object to JSON string.
 */
public final class ag_2 {

    /**
     * Order matters: ah_2 accepts every class, so it stays last as the fallback for plain objects.
     */
    private static List<ak_2> a = new ArrayList<ak_2>();

    static {
        a.add(new am_2());
        a.add(new ae_2());
        a.add(new ad_2());
        a.add(new ai_2());
        a.add(new ac_2());
        a.add(new ab_2());
        a.add(new ah_2());
    }

    /**
     * Serializes a Object object into a JSON string.
     *
     * @param obj Java Object
     * @return JSON string.
     */
    public static String a(Object obj) {
        if (obj == null) {
            return null;
        }

        Object value = b(obj);
        // A Date, for example, becomes a Long from ad_2, which is a simple class and is passed as
        // text to z_2.b.
        if (an_2.a(value.getClass())) {
            return z_2.b(value.toString());
        } else if (Collection.class.isAssignableFrom(value.getClass())) {
            @SuppressWarnings("rawtypes")
            List array = (List) value;
            return new y_2(array).toString();
        } else if (Map.class.isAssignableFrom(value.getClass())) {
            @SuppressWarnings("rawtypes")
            Map map = (Map) value;
            return new z_2(map).toString();
        }
        throw new IllegalArgumentException("Unsupported Class : " + value.getClass());
    }

    public static Object b(Object obj) {
        if (obj == null) {
            return null;
        }
        // An adapter that returns null does not end the search; the next matching one is tried.
        for (ak_2 adapter : a) {
            if (adapter.a(obj.getClass())) {
                Object value = adapter.a(obj);
                if (value != null) {
                    return value;
                }
            }
        }
        throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());

    }

}
