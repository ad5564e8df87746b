package com.qualenex.directbank;

/** The answer of a step asked for through {@link SDKUtil#h5ToAndroid}. */
public interface SDKResultBack {
    void onBack(String result);
}
