/*
 * Binds the nearby_view_nearby_site_detail layout: a LinearLayout root holding title, address and
 * telephone text views, two image views and a navigation text view. inflate builds the layout and
 * passes the root to bind. bind resolves six children by ID in a fixed order and throws naming the
 * first absent one. The root itself fills nearbyLocationDetailBar, so that field and getRoot()
 * refer to the same object.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NearbyViewNearbySiteDetailBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView nearbyGoNavigationButton;
    @NonNull
    public final ImageView nearbyIvAddress;
    @NonNull
    public final ImageView nearbyIvTel;
    /**
     * The same object as rootView: bind assigns it from the root instead of looking it up.
     */
    @NonNull
    public final LinearLayout nearbyLocationDetailBar;
    @NonNull
    public final TextView nearbyTvItemAddress;
    @NonNull
    public final TextView nearbyTvItemTel;
    @NonNull
    public final TextView nearbyTvItemTitle;
    /**
     * Private, so instances come only from bind once all six lookups have succeeded.
     */
    private NearbyViewNearbySiteDetailBinding(@NonNull LinearLayout rootView,
                                              @NonNull TextView nearbyGoNavigationButton,
                                              @NonNull ImageView nearbyIvAddress,
                                              @NonNull ImageView nearbyIvTel,
                                              @NonNull LinearLayout nearbyLocationDetailBar,
                                              @NonNull TextView nearbyTvItemAddress,
                                              @NonNull TextView nearbyTvItemTel,
                                              @NonNull TextView nearbyTvItemTitle) {
        this.rootView = rootView;
        this.nearbyGoNavigationButton = nearbyGoNavigationButton;
        this.nearbyIvAddress = nearbyIvAddress;
        this.nearbyIvTel = nearbyIvTel;
        this.nearbyLocationDetailBar = nearbyLocationDetailBar;
        this.nearbyTvItemAddress = nearbyTvItemAddress;
        this.nearbyTvItemTel = nearbyTvItemTel;
        this.nearbyTvItemTitle = nearbyTvItemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NearbyViewNearbySiteDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the root with no parent and leaves it detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NearbyViewNearbySiteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached with addView only on request, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.nearby_view_nearby_site_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws after the root is already in
        // parent.
        return bind(root);
    }

    @NonNull
    public static NearbyViewNearbySiteDetailBinding bind(@NonNull View rootView) {
        // On a missing view the block is left with id holding that view's ID.
        int id;
        missingId: {
            // Lookups run in this order, so with several views missing the message names the
            // earliest, e.g. nearby_go_navigation_button before nearby_tv_item_title.
            id = R.id.nearby_go_navigation_button;
            // If the view with this ID is not a TextView, the cast throws ClassCastException
            // instead of reporting a missing view.
            TextView nearbyGoNavigationButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nearbyGoNavigationButton == null) {
                break missingId;
            }

            id = R.id.nearby_iv_address;
            ImageView nearbyIvAddress = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (nearbyIvAddress == null) {
                break missingId;
            }

            id = R.id.nearby_iv_tel;
            ImageView nearbyIvTel = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (nearbyIvTel == null) {
                break missingId;
            }

            // No lookup here, so this field can never be missing. The root must be a LinearLayout
            // or this cast throws ClassCastException before the remaining lookups run.
            LinearLayout nearbyLocationDetailBar = (LinearLayout) rootView;

            // id is reassigned before each lookup, so a missing address view reports
            // nearby_tv_item_address and not the earlier nearby_iv_tel.
            id = R.id.nearby_tv_item_address;
            TextView nearbyTvItemAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nearbyTvItemAddress == null) {
                break missingId;
            }

            id = R.id.nearby_tv_item_tel;
            TextView nearbyTvItemTel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nearbyTvItemTel == null) {
                break missingId;
            }

            id = R.id.nearby_tv_item_title;
            TextView nearbyTvItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nearbyTvItemTitle == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; rootView is passed both as the root and,
            // through the cast above, as nearbyLocationDetailBar.
            return new NearbyViewNearbySiteDetailBinding((LinearLayout) rootView,
                    nearbyGoNavigationButton, nearbyIvAddress, nearbyIvTel, nearbyLocationDetailBar,
                    nearbyTvItemAddress, nearbyTvItemTel, nearbyTvItemTitle);
        }
        // Turns the ID left in id into its full resource name for the message; an unknown ID makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails the whole bind; no partly filled binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
