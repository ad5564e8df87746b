/*
 * Defines the footer contract for load-more lists: subclasses inflate the footer view in
 * createView and update it for a holder, position and LoadMoreStatus in convert.
 */
package adapter.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class LoadMoreView {
        abstract fun convert(holder: BaseViewHolder, position: Int, status: LoadMoreStatus)

        /**
         * inflate loadMoreView
         *
         * @param parent ViewGroup
         * @return loadMoreView
         */
        abstract fun createView(parent: ViewGroup): View

    }
