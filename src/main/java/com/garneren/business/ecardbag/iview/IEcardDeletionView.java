/*
 * Outcome callbacks for a form submission: success, or failure with an API error code that is
 * empty for other errors.
 */
package com.garneren.business.ecardbag.iview;

public interface IEcardDeletionView {
    void succeed();

    void fail(String errorCode);
}
