/*
 * Callback receiving a non-null element when one is removed.
 */
package refresh;

import androidx.annotation.NonNull;

import app.refresh.api.Element;

public interface ItemRemoveListener {
    void onItemRemoved(@NonNull Element item);
}
