/*
 * Converts between Java collections and parsed JSON arrays. Serializing copies the elements, each
 * reduced to a plain value by ag_2.b, into a new list whatever the source collection type.
 * Deserializing picks a concrete collection for the declared type, then converts each array entry
 * to the declared element type through af_2.a and adds it.
 */
package com.alipay.deviceid.module.x;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

/**
 * Collection (Collection, List, Set) type adapter.
 * <p/>
 * <p/>It can process generic element.
 * <dl>Supports List,Set or any implement classes.</dl>
 */
public final class ac_2 implements aj_2, ak_2 {
    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Object a(Object obj) {
        List<Object> list = new ArrayList<>();
        for (Object value : (Iterable<Object>) obj) {
            list.add(ag_2.b(value));
        }
        return list;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Object a(Object obj, Type targetType) {
        // Non-y_2 input gives null, so the caller moves on to the next adapter.
        if (!obj.getClass().equals(y_2.class)) {
            return null;
        }
        Class<?> targetClass = an_2.a(targetType);
        y_2 array = (y_2) obj;
        Collection<Object> target = a(targetClass, targetType);
        // Only a parameterized target is accepted, because the element type is read from its first
        // type argument; a raw List ends in the exception below.
        if (targetType instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) targetType).getActualTypeArguments()[0];
            for (int i = 0; i < array.a.size(); i++) {
                Object elementValue = array.a(i);
                Object element = af_2.a(elementValue, elementType);
                target.add(element);
            }
            return target;
        } else {
            throw new IllegalArgumentException("Does not support the implement for generics.");
        }
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> a(final Class<?> targetClass, final Type type) {
        Collection<Object> target;
        // AbstractCollection is tested first because HashSet is assignable to it and would
        // otherwise be chosen.
        if (targetClass == AbstractCollection.class) {
            target = new ArrayList<>();
        } else if (targetClass.isAssignableFrom(HashSet.class)) {
            target = new HashSet<>();
        } else if (targetClass.isAssignableFrom(LinkedHashSet.class)) {
            target = new LinkedHashSet<>();
        } else if (targetClass.isAssignableFrom(TreeSet.class)) {
            target = new TreeSet<>();
        } else if (targetClass.isAssignableFrom(ArrayList.class)) {
            target = new ArrayList<>();
        } else if (targetClass.isAssignableFrom(EnumSet.class)) {
            Type enumType = type instanceof ParameterizedType ?
                    ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            target = (Collection<Object>) EnumSet.noneOf((Class) enumType);
        } else {
            try {
                // Any other type, for example LinkedList, needs a no-argument constructor; a
                // failure here becomes an IllegalArgumentException.
                target = (Collection<Object>) targetClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("create instane error, class " + targetClass.getName());
            }
        }
        return target;
    }

    @Override
    public final boolean a(Class<?> clazz) {
        return Collection.class.isAssignableFrom(clazz);
    }
}
