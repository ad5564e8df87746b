package com.contrarywind.adapter;

/**
 * Stand-in for the WheelView library's adapter (com.contrarywind:wheelview, not served by the
 * registries here): the items a wheel shows.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
