package com.ralrazo.businessstep.lib;

/**
 * Callback fed by the step sensor with the current count.
 */
public interface OnStepCounterListener {
    /**
     * when sensor step count changed
     */
    void onChangeStepCounter(int steps);

    void onStepCounterClean();
}
