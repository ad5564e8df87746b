package com.eldero.android.jms.oppo;

public final class R {
    private R() {
    }
}
