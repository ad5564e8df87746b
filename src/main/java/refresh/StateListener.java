/*
 * Callback receiving the refreshing and loading flags together in one call.
 */
package refresh;

public interface StateListener {
    void onStateChanged(boolean isRefreshing, boolean isLoading);
}
