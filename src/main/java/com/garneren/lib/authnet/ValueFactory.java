package com.garneren.lib.authnet;

/** Holds one value and hands it out. */
final class ValueFactory<T> {
    private final T value;

    private ValueFactory(T value) {
        this.value = value;
    }

    static <T> ValueFactory<T> of(T value) {
        return new ValueFactory<>(value);
    }

    T get() {
        return value;
    }
}
