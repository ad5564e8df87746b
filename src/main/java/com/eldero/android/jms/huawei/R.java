package com.eldero.android.jms.huawei;

public final class R {
    private R() {
    }
}
