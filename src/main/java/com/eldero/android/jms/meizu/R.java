package com.eldero.android.jms.meizu;

public final class R {
    private R() {
    }
}
