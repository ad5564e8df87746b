/*
 * Asks a body view two yes-or-no questions: refresh, and load-more.
 */
package refresh;

import android.view.View;

public interface RefreshCondition {
    boolean canRefresh(View bodyView);

    boolean canLoadMore(View bodyView);
}
