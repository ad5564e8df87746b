/*
 * Binds the news_saveimage_dialog layout to typed fields: a LinearLayout root, a container
 * LinearLayout, the ivQrCode image and the text views tvDay, tvNewscontent, tvNewstitle, tvRead1,
 * tvRead2, tvTime and tvYearMonth. inflate builds the layout and passes the root to bind. bind
 * looks up nine children by ID in a fixed order and throws naming the first missing one. The root
 * doubles as llShareContent, so that field and getRoot() return the same view.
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

public final class NewsSaveimageDialogBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Found as a descendant by ID, unlike llShareContent, which is the root itself.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView ivQrCode;
    /**
     * The same object as rootView: bind assigns it from the root rather than by lookup.
     */
    @NonNull
    public final LinearLayout llShareContent;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvNewscontent;
    @NonNull
    public final TextView tvNewstitle;
    @NonNull
    public final TextView tvRead1;
    @NonNull
    public final TextView tvRead2;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvYearMonth;
    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private NewsSaveimageDialogBinding(@NonNull LinearLayout rootView,
                                       @NonNull LinearLayout container,
                                       @NonNull ImageView ivQrCode,
                                       @NonNull LinearLayout llShareContent,
                                       @NonNull TextView tvDay,
                                       @NonNull TextView tvNewscontent,
                                       @NonNull TextView tvNewstitle,
                                       @NonNull TextView tvRead1,
                                       @NonNull TextView tvRead2,
                                       @NonNull TextView tvTime,
                                       @NonNull TextView tvYearMonth) {
        this.rootView = rootView;
        this.container = container;
        this.ivQrCode = ivQrCode;
        this.llShareContent = llShareContent;
        this.tvDay = tvDay;
        this.tvNewscontent = tvNewscontent;
        this.tvNewstitle = tvNewstitle;
        this.tvRead1 = tvRead1;
        this.tvRead2 = tvRead2;
        this.tvTime = tvTime;
        this.tvYearMonth = tvYearMonth;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsSaveimageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the root with no parent and leaves it detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsSaveimageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached with addView only on request, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.news_saveimage_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws with the root already added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static NewsSaveimageDialogBinding bind(@NonNull View rootView) {
        // On a missing view the block is left with id holding that view's ID.
        int id;
        missingId: {
            // Lookups run in this order, so when several views are absent the message names the
            // earliest. For example, if tv_day and tv_time are both missing, id still holds tv_day
            // when the block is left.
            id = R.id.container;
            // If the view with this ID is not a LinearLayout, the cast throws ClassCastException
            // rather than reporting a missing view.
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.iv_qr_code;
            ImageView ivQrCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode == null) {
                break missingId;
            }

            // No lookup is needed, so this field cannot be missing. The cast requires the root to
            // be a LinearLayout and throws ClassCastException before the later lookups otherwise.
            LinearLayout llShareContent = (LinearLayout) rootView;

            // id is reassigned before each lookup, so a missing tv_day is reported under its own
            // name, not under iv_qr_code.
            id = R.id.tv_day;
            TextView tvDay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tv_newscontent;
            TextView tvNewscontent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNewscontent == null) {
                break missingId;
            }

            id = R.id.tv_newstitle;
            TextView tvNewstitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNewstitle == null) {
                break missingId;
            }

            id = R.id.tv_read1;
            TextView tvRead1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRead1 == null) {
                break missingId;
            }

            id = R.id.tv_read2;
            TextView tvRead2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRead2 == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_year_month;
            TextView tvYearMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvYearMonth == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; rootView fills both the private root and
            // llShareContent.
            return new NewsSaveimageDialogBinding((LinearLayout) rootView, container, ivQrCode,
                    llShareContent, tvDay, tvNewscontent, tvNewstitle, tvRead1, tvRead2, tvTime,
                    tvYearMonth);
        }
        // getResourceName turns the ID left in id into its package:type/entry name for the
        // message, or throws Resources.NotFoundException for an unknown ID.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails the whole bind; a partly filled binding is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
