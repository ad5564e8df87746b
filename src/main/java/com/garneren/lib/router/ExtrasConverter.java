package com.garneren.lib.router;

import android.os.Bundle;

/**
 * Hands a route's extras on to the certification step: a copy, so the held postcard keeps its
 * own, and never null.
 */
public class ExtrasConverter {

    public static Bundle convert(Bundle extras) {
        return extras == null ? new Bundle() : new Bundle(extras);
    }
}
