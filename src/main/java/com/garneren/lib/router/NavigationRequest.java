/*
 * Wraps an ARouter Postcard so a caller can describe one page launch and then run it. The Builder
 * resolves the path or URI into a Postcard when it is constructed. Extras, flags and transitions
 * are written straight onto that Postcard, while launch targets (activity, context, callback,
 * request code, animations) are kept in Builder fields. build2 copies those fields into a
 * NavigationRequest, which holds the same Postcard reference, so builder writes made after build2
 * still reach it. navigate then picks one of the Postcard.navigation overloads from the forResult,
 * callback, context and activity settings.
 */
package com.garneren.lib.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 页面的跳转请求
 */
public class NavigationRequest {

    /**
     * Same Postcard instance the Builder filled; navigate mutates it in place rather than a copy.
     */
    private final Postcard postcard;
    private final String path;
    private final boolean greenChannel;
    private final boolean forResult;
    private final int requestCode;
    private final Activity activity;
    /**
     * Used only when both enterAnim and exitAnim are positive; see navigate.
     */
    private final int enterAnim;
    private final int exitAnim;
    private final Context context;
    private final NavigationCallback callback;

    public NavigationRequest(Builder builder) {
        this.postcard = Builder.getPostcard(builder);
        this.path = Builder.getPath(builder);
        this.greenChannel = Builder.getGreenChannel(builder);
        // Applied once per constructed request; in ARouter a green-channel postcard skips the
        // registered interceptors.
        if (greenChannel) {
            postcard.greenChannel();
        }
        this.forResult = Builder.getForResult(builder);
        this.requestCode = Builder.getRequestCode(builder);
        this.activity = Builder.getActivity(builder);
        this.enterAnim = Builder.getEnterAnim(builder);
        this.exitAnim = Builder.getExitAnim(builder);
        this.context = Builder.getContext(builder);
        this.callback = Builder.getCallback(builder);
    }

    /**
     * Three inputs decide the launch. With forResult set, the activity field is used and the
     * activity argument is ignored. Otherwise a set context wins over the argument, and the
     * argument wins over no target at all. Example: forResult false, context null, argument
     * non-null gives postcard.navigation(activity) and returns its result.
     */
    public Object navigate(final Activity activity) {
        // A zero in either value skips the transition, e.g. enterAnim 5 with exitAnim 0. Because
        // this runs inside navigate, it overrides any earlier Builder.setTransition when both
        // values are positive.
        if (enterAnim > 0 && exitAnim > 0) {
            postcard.withTransition(enterAnim, exitAnim);
        }
        // The for-result overloads of Postcard.navigation return nothing, so this branch always
        // returns null.
        if (forResult) {
            if (callback != null) {
                postcard.navigation(this.activity, requestCode, callback);
            } else {
                postcard.navigation(this.activity, requestCode);
            }
            return null;
        } else {
            // The callback is passed only when a context is also present. With a callback but no
            // context, the later branches launch without it.
            if (callback != null && context != null) {
                return postcard.navigation(context, callback);
            } else if (context != null) {
                return postcard.navigation(context);
            } else if (activity != null) {
                return postcard.navigation(activity);
            } else {
                // No context or activity is available here, so ARouter falls back to the context
                // it was initialised with.
                return postcard.navigation();
            }
        }

    }

    /**
     * path, greenChannel and forResult are fixed by the constructor. The other launch settings are
     * mutable fields read once by build2. Extras and flags are never stored in fields; they go
     * straight into the Postcard.
     */
    public static final class Builder {

        private final Postcard postcard;
        private final String path;
        private final boolean greenChannel;
        private final boolean forResult;
        private int requestCode;
        private Activity activity;
        private int enterAnim;
        private int exitAnim;
        private Context context;
        private NavigationCallback callback;

        /**
         * path must be non-null, because startsWith is called on it unconditionally.
         */
        public Builder(String path, boolean greenChannel, boolean forResult) {
            this.path = path;
            this.greenChannel = greenChannel;
            this.forResult = forResult;
            // A leading "/" marks an ARouter route path such as "/user/detail". Any other string
            // is parsed as a full URI, whose query parameters ARouter turns into extras during
            // completion.
            if (path.startsWith("/")) {
                this.postcard = ARouter.getInstance().build(path);
            } else {
                Uri uri = Uri.parse(path);
                this.postcard = ARouter.getInstance().build(uri);
            }
            try {
                // Resolving here fills the destination and route type into the Postcard before any
                // extras are added, instead of waiting until navigation.
                LogisticsCenter.completion(postcard);
            } catch (NoRouteFoundException e) {
                // Left to navigation, which reports the missing route to the lost callback or degrade handling.
            }
        }

        /**
         * Each put call overwrites an earlier value stored under the same name, because the
         * Postcard keeps extras in a Bundle.
         */
        public void putBoolean(String name, boolean value) {
            postcard.withBoolean(name, value);
        }

        public void putStringList(String name, List<String> value) {
            // The list is copied into a new ArrayList because the Postcard method needs an
            // ArrayList. A null list throws NullPointerException from the ArrayList constructor.
            postcard.withStringArrayList(name, new ArrayList<String>(value));
        }

        public void putString(String name, String value) {
            postcard.withString(name, value);
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setExitAnim(int exitAnim) {
            this.exitAnim = exitAnim;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public void setCallback(NavigationCallback callback) {
            this.callback = callback;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setEnterAnim(int enterAnim) {
            this.enterAnim = enterAnim;
        }

        public void putInt(String name, int value) {
            postcard.withInt(name, value);
        }

        public void putFloat(String name, float value) {
            postcard.withFloat(name, value);
        }

        public void putIntegerList(String name, List<Integer> value) {
            postcard.withIntegerArrayList(name, new ArrayList<Integer>(value));
        }

        public void putFloatArray(String name, float[] value) {
            postcard.withFloatArray(name, value);
        }

        public void addFlag(int value) {
            // New bits are ORed in, so flags added earlier are kept. Example: existing 0b01 plus
            // value 0b10 gives 0b11.
            postcard.withFlags(postcard.getFlags() | value);
        }

        public void setTransition(int enterAnim, int exitAnim) {
            // Writes the transition immediately with no positivity check. A later navigate with
            // positive enterAnim and exitAnim replaces it.
            postcard.withTransition(enterAnim, exitAnim);
        }

        /**
         * Flags are merged one by one with the same OR as addFlag. An empty array leaves the flags
         * unchanged; a null array throws.
         */
        public void addFlags(int[] flags) {
            for (int flag : flags) {
                postcard.withFlags(postcard.getFlags() | flag);
            }
        }

        /**
         * Same as addFlags but for a list. A null element throws NullPointerException when it is
         * unboxed to int.
         */
        public void addFlagList(List<Integer> flags) {
            for (int flag : flags) {
                postcard.withFlags(postcard.getFlags() | flag);
            }
        }

        public void putBundle(String name, Bundle value) {
            postcard.withBundle(name, value);
        }

        public void putParcelable(String name, Parcelable value) {
            postcard.withParcelable(name, value);
        }

        public void putParcelableArray(String name, Parcelable[] value) {
            postcard.withParcelableArray(name, value);
        }

        public void putSerializable(String name, Serializable value) {
            postcard.withSerializable(name, value);
        }

        public void putParcelableList(String name, List<Parcelable> value) {
            // Copied for the same ArrayList requirement as putStringList.
            postcard.withParcelableArrayList(name, new ArrayList<Parcelable>(value));
        }

        public void putObject(String name, Object value) {
            postcard.withObject(name, value);
        }

        public void putCharacter(String name, Character value) {
            postcard.withChar(name, value);
        }

        public void putCharArray(String name, char[] value) {
            postcard.withCharArray(name, value);
        }

        public void putCharSequence(String name, CharSequence charSequence) {
            postcard.withCharSequence(name, charSequence);
        }

        public void putCharSequenceList(String name, List<CharSequence> value) {
            postcard.withCharSequenceArrayList(name, new ArrayList<CharSequence>(value));
        }

        public void putCharSequenceArray(String name, CharSequence[] value) {
            postcard.withCharSequenceArray(name, value);
        }

        public void putDouble(String name, double value) {
            postcard.withDouble(name, value);
        }

        public void putLong(String name, long value) {
            postcard.withLong(name, value);
        }

        public void putByte(String name, Byte value) {
            postcard.withByte(name, value);
        }

        public void putByteArray(String name, byte[] value) {
            postcard.withByteArray(name, value);
        }

        /**
         * The options-compat call is marked as needing API 16, so callers on older levels must
         * skip it.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void setOptionsCompat(ActivityOptionsCompat activityOptionsCompat) {
            postcard.withOptionsCompat(activityOptionsCompat);
        }

        /**
         * Each call builds a new request over the same Postcard. When greenChannel is set, it is
         * applied again for every request built.
         */
        public NavigationRequest build2() {
            return new NavigationRequest(this);
        }

        /**
         * These static accessors read the private Builder fields for the NavigationRequest
         * constructor.
         */
        public static Postcard getPostcard(Builder builder) {
            return builder.postcard;
        }

        public static String getPath(Builder builder) {
            return builder.path;
        }

        public static boolean getGreenChannel(Builder builder) {
            return builder.greenChannel;
        }

        public static boolean getForResult(Builder builder) {
            return builder.forResult;
        }

        public static int getRequestCode(Builder builder) {
            return builder.requestCode;
        }

        public static Activity getActivity(Builder builder) {
            return builder.activity;
        }

        public static int getEnterAnim(Builder builder) {
            return builder.enterAnim;
        }

        public static int getExitAnim(Builder builder) {
            return builder.exitAnim;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static NavigationCallback getCallback(Builder builder) {
            return builder.callback;
        }
    }
}
