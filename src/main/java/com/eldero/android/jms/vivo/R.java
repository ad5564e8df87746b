package com.eldero.android.jms.vivo;

public final class R {
    private R() {
    }
}
