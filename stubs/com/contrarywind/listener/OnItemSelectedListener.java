package com.contrarywind.listener;

/**
 * Stand-in for the WheelView library's selection listener (com.contrarywind:wheelview, not
 * served): told the index a wheel settles on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
