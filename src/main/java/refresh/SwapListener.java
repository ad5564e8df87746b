/*
 * Callback reporting an element with its two swapped holders; its only method is restricted to
 * library, library-group and subclass use.
 */
package refresh;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.refresh.api.Element;

import holder.Holder;

public interface SwapListener {
    /**
     * 当两个View被交换时被调用。
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onItemsSwapped(@NonNull Element item, @NonNull Holder firstView, @NonNull Holder finalView);
}
