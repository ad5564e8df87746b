/*
 * Stand-in for MobSDK's OperationCallback (com.mob, not served): the answer of an SDK call.
 */
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}
