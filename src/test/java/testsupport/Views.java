package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** Finding a screen's text views, and running the main looper until an answer has been shown. */
public final class Views {
    private Views() {
    }

    /** The first TextView under {@code view} showing exactly {@code text}, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under {@code view} (itself included) of {@code type}, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Idles the main looper every 20 ms, at most {@code attempts} times, until {@code done}. */
    public static boolean idleUntil(BooleanSupplier done, int attempts) throws InterruptedException {
        for (int i = 0; i < attempts; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** {@link #findText} once it shows up within {@code attempts} rounds of {@link #idleUntil}, or null. */
    public static TextView awaitText(View root, String text, int attempts) throws InterruptedException {
        idleUntil(() -> findText(root, text) != null, attempts);
        return findText(root, text);
    }
}
