/*
 * Callback for a face check: success with result map, failure, cancel.
 */
package com.garneren.business.user;

import java.util.Map;

public interface PascUserFaceCheckListener {
    void onSuccess(Map<String, String> result);

    void onFailed();

    void onCancled();
}
