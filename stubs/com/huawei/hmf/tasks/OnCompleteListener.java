/*
 * Stand-in for HMS's OnCompleteListener (served only by Huawei's repository).
 */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
