/*
 * Callback receiving a non-null element when one is added.
 */
package refresh;

import androidx.annotation.NonNull;

import app.refresh.api.Element;

public interface ItemAddListener {
    void onItemAdded(@NonNull Element item);
}
