/*
 * Collects a context and a message, then makes a short-duration toast from them.
 */
package com.garneren.lib.widget.toast;

import android.content.Context;
import android.widget.Toast;

/** Builds a short toast: {@code ToastBuilder.with(context).message(text).build().show()}. */
public final class ToastBuilder {
    private final Context context;
    private CharSequence message;

    private ToastBuilder(Context context) {
        this.context = context;
    }

    public static ToastBuilder with(Context context) {
        return new ToastBuilder(context);
    }

    public ToastBuilder message(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * Same as message, for callers used to setter names.
     */
    public ToastBuilder setMessage(CharSequence message) {
        return message(message);
    }

    public Toast build() {
        // A fresh Toast is made on each call and is not shown here; the caller must call show().
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
