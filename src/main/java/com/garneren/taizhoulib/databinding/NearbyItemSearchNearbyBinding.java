/*
 * Binds the views of the nearby_item_search_nearby layout to typed public fields, so callers reach
 * them without repeated lookups. Callers either call inflate, which builds the layout and hands
 * the new root to bind, or pass a root they already inflated straight to bind. bind resolves
 * eleven child views by ID in a fixed order. It either builds the binding with all of them or
 * throws on the first one it cannot find, so every public field of a returned binding is non-null.
 * The root itself must be a RelativeLayout.
 */
package com.garneren.taizhoulib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneren.taizhoulib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NearbyItemSearchNearbyBinding implements ViewBinding {
    /**
     * Root of the inflated layout. It is private and is read only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout nearbyRlMiddle;
    @NonNull
    public final RelativeLayout nearbyRlRect;
    @NonNull
    public final LinearLayout nearbyRlRight;
    @NonNull
    public final TextView nearbyTvItemAddress;
    @NonNull
    public final TextView nearbyTvItemDistance;
    @NonNull
    public final TextView nearbyTvItemTitle;
    @NonNull
    public final TextView nearbyTvNearCall;
    @NonNull
    public final TextView nearbyTvNearLoc;
    @NonNull
    public final View nearbyViewBottom;
    @NonNull
    public final View nearbyViewDivider;
    @NonNull
    public final View nearbyViewMiddle;
    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private NearbyItemSearchNearbyBinding(@NonNull RelativeLayout rootView,
                                          @NonNull RelativeLayout nearbyRlMiddle,
                                          @NonNull RelativeLayout nearbyRlRect,
                                          @NonNull LinearLayout nearbyRlRight,
                                          @NonNull TextView nearbyTvItemAddress,
                                          @NonNull TextView nearbyTvItemDistance,
                                          @NonNull TextView nearbyTvItemTitle,
                                          @NonNull TextView nearbyTvNearCall,
                                          @NonNull TextView nearbyTvNearLoc,
                                          @NonNull View nearbyViewBottom,
                                          @NonNull View nearbyViewDivider,
                                          @NonNull View nearbyViewMiddle) {
        this.rootView = rootView;
        this.nearbyRlMiddle = nearbyRlMiddle;
        this.nearbyRlRect = nearbyRlRect;
        this.nearbyRlRight = nearbyRlRight;
        this.nearbyTvItemAddress = nearbyTvItemAddress;
        this.nearbyTvItemDistance = nearbyTvItemDistance;
        this.nearbyTvItemTitle = nearbyTvItemTitle;
        this.nearbyTvNearCall = nearbyTvNearCall;
        this.nearbyTvNearLoc = nearbyTvNearLoc;
        this.nearbyViewBottom = nearbyViewBottom;
        this.nearbyViewDivider = nearbyViewDivider;
        this.nearbyViewMiddle = nearbyViewMiddle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the root is built with no parent and is left
     * detached.
     */
    @NonNull
    public static NearbyItemSearchNearbyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NearbyItemSearchNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means parent is used only to size the root's layout params. Attaching is
        // done below with addView, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.nearby_item_search_nearby, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    @NonNull
    public static NearbyItemSearchNearbyBinding bind(@NonNull View rootView) {
        // On a missing view the block is left with id holding that view's ID.
        int id;
        missingId: {
            // Lookups run in this order, so when several views are absent the message names the
            // first. For example, if nearby_rl_rect and nearby_view_middle are both missing, id
            // still holds nearby_rl_rect when the block is left.
            id = R.id.nearby_rl_middle;
            // If a view with this ID exists but is not a RelativeLayout, the cast throws
            // ClassCastException rather than breaking to the missing-view message.
            RelativeLayout nearbyRlMiddle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (nearbyRlMiddle == null) {
                break missingId;
            }

            id = R.id.nearby_rl_rect;
            RelativeLayout nearbyRlRect = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (nearbyRlRect == null) {
                break missingId;
            }

            id = R.id.nearby_rl_right;
            LinearLayout nearbyRlRight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (nearbyRlRight == null) {
                break missingId;
            }

            id = R.id.nearby_tv_item_address;
            TextView nearbyTvItemAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nearbyTvItemAddress == null) {
                break missingId;
            }

            id = R.id.nearby_tv_item_distance;
            TextView nearbyTvItemDistance = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nearbyTvItemDistance == null) {
                break missingId;
            }

            id = R.id.nearby_tv_item_title;
            TextView nearbyTvItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nearbyTvItemTitle == null) {
                break missingId;
            }

            id = R.id.nearby_tv_near_call;
            TextView nearbyTvNearCall = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nearbyTvNearCall == null) {
                break missingId;
            }

            id = R.id.nearby_tv_near_loc;
            TextView nearbyTvNearLoc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nearbyTvNearLoc == null) {
                break missingId;
            }

            id = R.id.nearby_view_bottom;
            // Plain View fields need no cast, so a view of any type carrying this ID is accepted.
            View nearbyViewBottom = ViewBindings.findChildViewById(rootView, id);
            if (nearbyViewBottom == null) {
                break missingId;
            }

            id = R.id.nearby_view_divider;
            View nearbyViewDivider = ViewBindings.findChildViewById(rootView, id);
            if (nearbyViewDivider == null) {
                break missingId;
            }

            id = R.id.nearby_view_middle;
            View nearbyViewMiddle = ViewBindings.findChildViewById(rootView, id);
            if (nearbyViewMiddle == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded. The cast requires the root to be a
            // RelativeLayout, otherwise ClassCastException is thrown.
            return new NearbyItemSearchNearbyBinding((RelativeLayout) rootView, nearbyRlMiddle,
                    nearbyRlRect, nearbyRlRight, nearbyTvItemAddress, nearbyTvItemDistance,
                    nearbyTvItemTitle, nearbyTvNearCall, nearbyTvNearLoc, nearbyViewBottom,
                    nearbyViewDivider, nearbyViewMiddle);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the
        // message is readable. It throws Resources.NotFoundException if the ID is unknown to the
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails the whole bind; a partly filled binding is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
