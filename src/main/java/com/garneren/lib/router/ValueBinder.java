/*
 * Binders that each take one raw value and write it into a NavigationRequest.Builder, either as a
 * named extra or as a launch setting such as activity, context, callback, request code,
 * animations, options or flags. Every write casts the untyped value to the type it expects, so a
 * value of the wrong type fails with ClassCastException and a null boxed primitive with
 * NullPointerException at write time. listBinder is null in the base class and is overridden by
 * five binders that accept Iterables. Six binders also offer arrayBinder, which reads the value
 * reflectively as a Java array and converts it to a typed or primitive array.
 */
package com.garneren.lib.router;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * T is unchecked; each subclass decides by casting what it actually accepts.
 */
abstract class ValueBinder<T> {
    /**
     * A shared binder that discards every value and writes nothing to the builder.
     */
    public static final ValueBinder<?> NO_OP = new ValueBinder<Object>() {
        @Override
        public void write(NavigationRequest.Builder builder, Object value) {
        }
    };

    public static class BooleanBinder<T> extends ValueBinder<T> {
        private final String name;

        public BooleanBinder(String name) {
            this.name = name;
        }

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // Unboxing means a null value throws NullPointerException instead of being skipped.
            builder.putBoolean(name, ((Boolean) value));
        }
    }

    public static class StringBinder<T> extends ValueBinder<T> {
        private final String name;

        public StringBinder(String name) {
            this.name = name;
        }

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // Null is stored as an empty string rather than left out, and other objects go through
            // String.valueOf, so 42 becomes "42".
            builder.putString(name, value == null ? "" : String.valueOf(value));
        }

        @Override
        public ValueBinder<Iterable<T>> listBinder() {
            return new ValueBinder<Iterable<T>>() {
                @Override
                public void write(NavigationRequest.Builder builder, Iterable<T> value) {
                    // An unchecked cast, so the Iterable must really be a List; a Set, for
                    // example, throws ClassCastException here. putStringList then copies it.
                    builder.putStringList(name, (List<String>) value);
                }
            };
        }
    }

    public static class IntegerBinder<T> extends ValueBinder<T> {
        private final String name;

        public IntegerBinder(String name) {
            this.name = name;
        }

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // Both branches unbox through Integer, so only Integer values pass and null throws.
            if (value instanceof Integer) {
                builder.putInt(name, ((Integer) value));
            } else {
                builder.putInt(name, (Integer) value);
            }
        }

        @Override
        public ValueBinder<Iterable<T>> listBinder() {
            return new ValueBinder<Iterable<T>>() {
                @Override
                public void write(NavigationRequest.Builder builder, Iterable<T> value) {
                    // Copies element by element, so any Iterable of Integers works. A null element
                    // is kept as a null entry.
                    ArrayList<Integer> integerList = new ArrayList<>();
                    for (T v : value) {
                        integerList.add((Integer) v);
                    }
                    builder.putIntegerList(name, integerList);
                }
            };
        }
    }

    public static class FloatArrayBinder<T> extends ValueBinder<T> {
        private final String name;

        public FloatArrayBinder(String name) {
            this.name = name;
        }

        /**
         * Not an override, since the base class has no arrayBinder. The value is read through
         * java.lang.reflect.Array, so it must be a float[] or Float[] at runtime. A null value
         * writes nothing.
         */
        public ValueBinder<?> arrayBinder() {
            return new ValueBinder<Iterable<T>>() {
                @Override
                public void write(NavigationRequest.Builder builder, Iterable<T> value) {
                    if (value == null) {
                        return;
                    }
                    // Example: float[]{1f, 2f} gives size 2. Array.get boxes each element, and the
                    // Float cast unboxes it into floats[i].
                    int size = Array.getLength(value);
                    float[] floats = new float[size];
                    for (int i = 0; i < size; i++) {
                        floats[i] = (Float) Array.get(value, i);
                    }
                    builder.putFloatArray(name, floats);
                }
            };
        }

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            if (value instanceof Float) {
                builder.putFloat(name, ((Float) value));
            } else {
                // Casting an Object to float goes through Float, so an Integer or Double value
                // throws ClassCastException.
                builder.putFloat(name, (float) value);
            }
        }
    }

    /**
     * Has no name, because flags are ORed into the Postcard's intent flags rather than stored as
     * an extra.
     */
    public static class FlagBinder<T> extends ValueBinder<T> {
        public ValueBinder<?> arrayBinder() {
            return new ValueBinder<Iterable<T>>() {
                @Override
                public void write(NavigationRequest.Builder builder, Iterable<T> value) {
                    if (value == null) {
                        return;
                    }
                    int size = Array.getLength(value);
                    int[] flags = new int[size];
                    for (int i = 0; i < size; i++) {
                        // Accepts int[] or Integer[]; a null element in an Integer[] throws when
                        // it is unboxed.
                        flags[i] = (int) Array.get(value, i);
                    }
                    builder.addFlags(flags);
                }
            };
        }

        @Override
        public ValueBinder<Iterable<T>> listBinder() {
            return new ValueBinder<Iterable<T>>() {

                @Override
                public void write(NavigationRequest.Builder builder, Iterable<T> value) {
                    ArrayList<Integer> flags = new ArrayList<>();
                    for (T v : value) {
                        flags.add((Integer) v);
                    }
                    // addFlagList ORs the collected flags into the existing ones; an empty
                    // Iterable changes nothing.
                    builder.addFlagList(flags);
                }
            };
        }

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // Also needs a non-null Integer; each write ORs its bits into the flags already set.
            builder.addFlag(((Integer) value));
        }
    }

    public static class ParcelableArrayBinder<T> extends ValueBinder<T> {
        private final String name;

        public ParcelableArrayBinder(String name) {
            this.name = name;
        }

        public ValueBinder<?> arrayBinder() {
            return new ValueBinder<Iterable<T>>() {
                @Override
                public void write(NavigationRequest.Builder builder, Iterable<T> value) {
                    if (value == null) {
                        return;
                    }
                    // The value must be an array whose elements are Parcelable, e.g. a Parcelable
                    // subtype array. It is copied into a plain Parcelable[] for the builder.
                    int size = Array.getLength(value);
                    Parcelable[] parcelables = new Parcelable[size];
                    for (int i = 0; i < size; i++) {
                        parcelables[i] = (Parcelable) Array.get(value, i);
                    }
                    builder.putParcelableArray(name, parcelables);
                }
            };
        }

        @Override
        public ValueBinder<Iterable<T>> listBinder() {
            return new ValueBinder<Iterable<T>>() {

                @Override
                public void write(NavigationRequest.Builder builder, Iterable<T> value) {
                    ArrayList<Parcelable> parcelables = new ArrayList<Parcelable>();
                    for (T v : value) {
                        parcelables.add(((Parcelable) v));
                    }
                    // putParcelableList copies the list again into the ArrayList form the Postcard
                    // needs.
                    builder.putParcelableList(name, parcelables);
                }
            };
        }

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // A null value passes this cast and is stored as a null Parcelable under the name.
            Parcelable parcelable = (Parcelable) value;
            builder.putParcelable(name, parcelable);
        }
    }

    public static class CharSequenceArrayBinder<T> extends ValueBinder<T> {
        private final String name;

        public CharSequenceArrayBinder(String name) {
            this.name = name;
        }

        public ValueBinder<?> arrayBinder() {
            return new ValueBinder<Iterable<T>>() {

                @Override
                public void write(NavigationRequest.Builder builder, Iterable<T> value) {
                    if (value == null) {
                        return;
                    }
                    // Each element of a String[] qualifies because String implements CharSequence.
                    int size = Array.getLength(value);
                    CharSequence[] csArray = new CharSequence[size];
                    for (int i = 0; i < size; i++) {
                        csArray[i] = (CharSequence) Array.get(value, i);
                    }
                    builder.putCharSequenceArray(name, csArray);
                }
            };
        }

        @Override
        public ValueBinder<Iterable<T>> listBinder() {
            return new ValueBinder<Iterable<T>>() {

                @Override
                public void write(NavigationRequest.Builder builder, Iterable<T> value) {
                    ArrayList<CharSequence> cses = new ArrayList<CharSequence>();
                    for (T v : value) {
                        cses.add((CharSequence) v);
                    }
                    builder.putCharSequenceList(name, cses);
                }
            };
        }

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // Null passes the cast and is stored as null, unlike StringBinder's empty string.
            CharSequence charSequence = (CharSequence) value;
            builder.putCharSequence(name, charSequence);
        }
    }

    public static class CharArrayBinder<T> extends ValueBinder<T> {
        private final String name;

        public CharArrayBinder(String name) {
            this.name = name;
        }

        public ValueBinder<?> arrayBinder() {
            return new ValueBinder<Iterable<T>>() {
                @Override
                public void write(NavigationRequest.Builder builder, Iterable<T> value) {
                    if (value == null) {
                        return;
                    }
                    int size = Array.getLength(value);
                    char[] chars = new char[size];
                    for (int i = 0; i < size; i++) {
                        // Accepts char[] or Character[]; a null Character element throws
                        // NullPointerException when it is unboxed.
                        chars[i] = (Character) Array.get(value, i);
                    }
                    builder.putCharArray(name, chars);
                }
            };
        }

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // The Character is unboxed by the Postcard's char setter, so null fails there.
            builder.putCharacter(name, (Character) value);
        }
    }

    public static class ByteArrayBinder<T> extends ValueBinder<T> {
        private final String name;

        public ByteArrayBinder(String name) {
            this.name = name;
        }

        public ValueBinder<?> arrayBinder() {
            return new ValueBinder<Iterable<T>>() {

                @Override
                public void write(NavigationRequest.Builder builder, Iterable<T> value) {
                    if (value == null) {
                        return;
                    }
                    int size = Array.getLength(value);
                    byte[] bytes = new byte[size];
                    for (int i = 0; i < size; i++) {
                        // Accepts byte[] or Byte[]; each element is unboxed, so a null element
                        // throws.
                        bytes[i] = (Byte) Array.get(value, i);
                    }
                    builder.putByteArray(name, bytes);
                }
            };
        }

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // Like the Character case, a null Byte fails when it is unboxed into the byte extra.
            builder.putByte(name, (Byte) value);
        }
    }

    public static class BundleBinder<T> extends ValueBinder<T> {
        private final String name;

        public BundleBinder(String name) {
            this.name = name;
        }

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // A null Bundle is passed straight to the builder, which stores it under the name.
            Bundle bundle = (Bundle) value;
            builder.putBundle(name, bundle);
        }
    }

    public static class DoubleBinder<T> extends ValueBinder<T> {
        private final String name;

        public DoubleBinder(String name) {
            this.name = name;
        }

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // Only a boxed Double passes the cast; a Float or Integer value throws
            // ClassCastException.
            builder.putDouble(name, (Double) value);
        }
    }

    public static class LongBinder<T> extends ValueBinder<T> {
        private final String name;

        public LongBinder(String name) {
            this.name = name;
        }

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // Casting an Object to long requires a Long, so an Integer such as 5 throws
            // ClassCastException rather than widening.
            builder.putLong(name, (long) value);
        }
    }

    public static class ObjectBinder<T> extends ValueBinder<T> {
        private final String name;

        public ObjectBinder(String name) {
            this.name = name;
        }

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // Passes the value through untouched; ARouter decides how the object is stored.
            builder.putObject(name, value);
        }
    }

    public static class SerializableBinder<T> extends ValueBinder<T> {
        private final String name;

        public SerializableBinder(String name) {
            this.name = name;
        }

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // Any Serializable, including boxed numbers and Strings, is stored with its full
            // object form.
            Serializable serializable = (Serializable) value;
            builder.putSerializable(name, serializable);
        }
    }

    public static class ActivityBinder<T> extends ValueBinder<T> {

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // Sets the activity that navigate uses when forResult is set.
            builder.setActivity((Activity) value);
        }
    }

    public static class RequestCodeBinder<T> extends ValueBinder<T> {

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // Requires a boxed Integer; null throws NullPointerException on unboxing.
            builder.setRequestCode((int) value);
        }
    }

    public static class ContextBinder<T> extends ValueBinder<T> {

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // A context set here takes priority in navigate over the activity passed to it.
            builder.setContext((Context) value);
        }
    }

    public static class CallbackBinder<T> extends ValueBinder<T> {

        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // In navigate this callback is used only in the for-result path or when a context is
            // also set.
            builder.setCallback((NavigationCallback) value);
        }
    }

    public static class EnterAnimBinder<T> extends ValueBinder<T> {
        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // The value must be a non-null Integer. It only takes effect if the exit animation is
            // positive too.
            builder.setEnterAnim((int) value);
        }
    }

    public static class ExitAnimBinder<T> extends ValueBinder<T> {
        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // Works together with EnterAnimBinder; a zero here turns off the transition that
            // navigate would apply.
            builder.setExitAnim((int) value);
        }
    }

    public static class OptionsCompatBinder<T> extends ValueBinder<T> {

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void write(NavigationRequest.Builder builder, T value) {
            // Writes the options straight onto the Postcard, like the other extras, instead of
            // holding them in a Builder field.
            builder.setOptionsCompat((ActivityOptionsCompat) value);
        }
    }

    /**
     * Null means no list form exists. Only the String, Integer, Flag, ParcelableArray and
     * CharSequenceArray binders override it, so other binders return null here.
     */
    public ValueBinder<Iterable<T>> listBinder() {
        return null;
    }

    /**
     * Called once per value to copy it into the builder before build2 creates the request.
     */
    public abstract void write(NavigationRequest.Builder builder, T value);
}
