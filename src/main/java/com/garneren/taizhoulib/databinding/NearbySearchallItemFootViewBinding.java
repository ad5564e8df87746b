/*
 * Wraps the nearby_searchall_item_foot_view layout, whose binding exposes only its RelativeLayout
 * root through getRoot; no child views are looked up, so bind cannot fail on a missing view.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;

public final class NearbySearchallItemFootViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    private NearbySearchallItemFootViewBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NearbySearchallItemFootViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NearbySearchallItemFootViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached; when attachToParent is true the root is added to parent, which must
        // then be non-null.
        View root = inflater.inflate(R.layout.nearby_searchall_item_foot_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NearbySearchallItemFootViewBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so a null root is rejected here,
        // with the parameter name as the message, instead of being stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RelativeLayout throws ClassCastException.
        return new NearbySearchallItemFootViewBinding((RelativeLayout) rootView);
    }
}
