/*
 * Callback for the result of certification: success, failure or cancel.
 */
package com.garneren.business.user;

public interface PascUserCertListener {
    void onCertificationSuccess();

    void onCertificationFailed();

    void onCertificationCancled();
}
