package com.garneren.lib.ecardbag.out;

/** What the e-card bag offers the app's pages. */
public interface EcardManagerInter {

    /** Opens the card bag, at the card given (null: the list). */
    void openEcard(String cardId, OnUpdateListener listener);

    /** Told when the bag's cards have changed. */
    interface OnUpdateListener {
        void onUpdate();
    }
}
