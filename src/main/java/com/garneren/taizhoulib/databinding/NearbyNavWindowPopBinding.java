/*
 * Binds the nearby_nav_window_pop layout's two text views, navigationStart and poiName, under a
 * FrameLayout root. inflate builds the layout and passes the root to bind. bind looks up both
 * views by ID and throws naming the first missing one, so a returned binding never holds a null
 * field.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NearbyNavWindowPopBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView navigationStart;
    @NonNull
    public final TextView poiName;
    private NearbyNavWindowPopBinding(@NonNull FrameLayout rootView,
                                      @NonNull TextView navigationStart, @NonNull TextView poiName) {
        this.rootView = rootView;
        this.navigationStart = navigationStart;
        this.poiName = poiName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NearbyNavWindowPopBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the root with no parent and leaves it detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NearbyNavWindowPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and attached with addView only on request, so parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.nearby_nav_window_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NearbyNavWindowPopBinding bind(@NonNull View rootView) {
        // On a missing view the block is left with id holding that view's ID.
        int id;
        missingId: {
            // navigation_start is checked first, so if both views are absent the message names it.
            id = R.id.navigation_start;
            TextView navigationStart = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (navigationStart == null) {
                break missingId;
            }

            id = R.id.poi_name;
            TextView poiName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (poiName == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new NearbyNavWindowPopBinding((FrameLayout) rootView, navigationStart, poiName);
        }
        // Converts the ID left in id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
