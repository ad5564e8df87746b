package com.alipay.deviceid.module.x;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Date type adapter.
 *
 *
 *        <p/>
 *        It can process Date field.
 *        It just supports milliseconds of current time, for example "1380204026807".
 */
public final class ad_2 implements aj_2, ak_2 {

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object a(Object obj, Type targetType) {
        // The value must already be a Long of epoch milliseconds; an Integer fails the cast.
        Long l = (Long) obj;
        return new Date(l);
    }

    @Override
    public final Object a(Object obj) {
        // Written back as epoch milliseconds, so dates round-trip.
        Date value = (Date) obj;
        long millisecond = value.getTime();
        return millisecond;
    }

    @Override
    public final boolean a(Class<?> clazz) {
        return Date.class.isAssignableFrom(clazz);
    }

}
