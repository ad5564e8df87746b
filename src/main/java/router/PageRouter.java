package router;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page navigation of the account-opening screens. The open pages register themselves in order; a
 * page is opened with its data (a Map becomes the next page's params and is added to the session
 * that the whole flow shares); a page opened for a result hands it back with {@link #setResult}.
 */
public class PageRouter {

    public interface RouterCallback {
        void onResult(Object result);
    }

    private static final List<Activity> pages = new ArrayList<>();
    private static final Map<Class, RouterCallback> callbacks = new HashMap<>();
    private static final Map<String, Object> session = new HashMap<>();
    private static Map<String, Object> params = new HashMap<>();

    public static void register(Activity page) {
        pages.add(page);
    }

    public static void unregister(Class page) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).getClass() == page) {
                pages.remove(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static void navigate(Activity from, Class target, Object data) {
        params = data instanceof Map ? new HashMap<>((Map<String, Object>) data) : new HashMap<String, Object>();
        session.putAll(params);
        from.startActivity(new Intent(from, target));
    }

    public static void navigateForResult(Activity from, Class target, Object data, RouterCallback callback) {
        callbacks.put(target, callback);
        navigate(from, target, data);
    }

    /** Hands the result of the top page to whoever opened it for one, and closes that page. */
    public static void setResult(Object result) {
        if (pages.isEmpty()) {
            return;
        }
        Activity top = pages.get(pages.size() - 1);
        RouterCallback callback = callbacks.remove(top.getClass());
        top.finish();
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /** Closes the pages above the last open page of the class given. */
    public static void backTo(Class page) {
        List<Activity> open = new ArrayList<>(pages);
        for (int i = open.size() - 1; i >= 0 && open.get(i).getClass() != page; i--) {
            open.get(i).finish();
        }
    }

    public static Map<String, Object> getParams() {
        return params;
    }

    public static Map<String, Object> getSession() {
        return session;
    }

    public static Object getObject(String key) {
        return params.get(key);
    }

    public static String getString(String key) {
        Object value = params.get(key);
        return value == null ? null : value.toString();
    }

    public static int getInt(String key) {
        Object value = params.get(key);
        try {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A value of the flow's session ("" when it has none). */
    public static String getValue(String key) {
        Object value = session.get(key);
        return value == null ? "" : value.toString();
    }
}
