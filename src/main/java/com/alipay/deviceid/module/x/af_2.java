package com.alipay.deviceid.module.x;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Parse JSON string to object.
 * <p/>
 * <p>Supports parse JSON array or JSON object, for example : "[1,2,3,4]" or "{"name": "foo"}".
 */
public final class af_2 {


    /**
     * Order matters: the first adapter that accepts the type and returns non-null wins. ah_2
     * accepts every class, so it stays last; al_2 precedes ac_2, so Set targets become HashSet.
     */
    static List<aj_2> a = new ArrayList<>();

    static {
        a.add(new am_2());
        a.add(new ae_2());
        a.add(new ad_2());
        a.add(new ai_2());
        a.add(new al_2());
        a.add(new ac_2());
        a.add(new ab_2());
        a.add(new ah_2());
    }

    /**
     * Deserialize JSON string as Java Object.
     *
     * @param jsonString JSON string to be parsed.
     * @param targetType Class type of target object.
     * @return Java Object.
     */
    public static final Object a(String jsonString, Type targetType) {
        if (jsonString == null || jsonString.length() == 0) {
            return null;
        }
        // Text not wrapped in [] or {} is handed to the adapters as the raw trimmed string.
        jsonString = jsonString.trim();
        Object result;
        if (jsonString.startsWith("[") && jsonString.endsWith("]")) {
            y_2 jsonArray = new y_2(jsonString);
            result = (Object) a(jsonArray, targetType);
        } else if (jsonString.startsWith("{") && jsonString.endsWith("}")) {
            z_2 jsonObject = new z_2(jsonString);
            result = (Object) a(jsonObject, targetType);
        } else {
            result = (Object) a((Object) jsonString, targetType);
        }
        return result;
    }

    /**
     * Returns null when no adapter produces a value.
     */
    public static final <T> T a(final Object value, final Type targetType) {
        for (aj_2 adapter : a) {
            // an_2.a throws for wildcard and type-variable targets.
            if (adapter.a(an_2.a(targetType))) {
                @SuppressWarnings("unchecked")
                final T result = (T) adapter.a(value, targetType);
                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }
}
