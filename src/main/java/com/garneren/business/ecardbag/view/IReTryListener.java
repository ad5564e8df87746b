package com.garneren.business.ecardbag.view;

/** Told when the user asks a failed page to load again. */
public interface IReTryListener {
    void tryAgain();
}
