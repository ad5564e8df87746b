/*
 * Fills the holder's typeConverters map with DBFlow's built-in converters, each keyed by the Java
 * class it converts, and then passes this holder to a new h. Because the registration runs first,
 * the converters are in place while h's constructor runs.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BigDecimalConverter;
import com.raizlabs.android.dbflow.converter.BigIntegerConverter;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.CalendarConverter;
import com.raizlabs.android.dbflow.converter.CharConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.SqlDateConverter;
import com.raizlabs.android.dbflow.converter.UUIDConverter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

public final class LibSearchGeneratedDatabaseHolder extends DatabaseHolder {
    public LibSearchGeneratedDatabaseHolder() {
        this.typeConverters.put(Boolean.class, new BooleanConverter());
        this.typeConverters.put(Character.class, new CharConverter());
        this.typeConverters.put(BigDecimal.class, new BigDecimalConverter());
        this.typeConverters.put(BigInteger.class, new BigIntegerConverter());
        // The java.sql Date, Time and Timestamp keys each receive a separate SqlDateConverter,
        // while Calendar and GregorianCalendar share the CalendarConverter type.
        this.typeConverters.put(Date.class, new SqlDateConverter());
        this.typeConverters.put(Time.class, new SqlDateConverter());
        this.typeConverters.put(Timestamp.class, new SqlDateConverter());
        this.typeConverters.put(Calendar.class, new CalendarConverter());
        this.typeConverters.put(GregorianCalendar.class, new CalendarConverter());
        // Fully qualified because java.sql.Date is the imported Date; this entry maps the
        // java.util class to DateConverter.
        this.typeConverters.put(java.util.Date.class, new DateConverter());
        this.typeConverters.put(UUID.class, new UUIDConverter());
        // The created object is not kept; the call serves whatever its constructor does with this
        // holder.
        new h(this);
    }
}
