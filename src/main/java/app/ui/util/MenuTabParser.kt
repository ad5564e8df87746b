package app.ui.util

import android.content.Context
import android.os.Build
import android.view.MenuInflater
import android.widget.PopupMenu
import androidx.annotation.MenuRes
import com.ixlevik.android.animbottombar.BottomBarX

/**
 * Parses a menu resource through a PopupMenu into bottom bar tabs.
 */
object MenuTabParser {

    /**
     * method used to parse menu in runtime and return this as array of BottomBarX.Tab objects.
     *
     * @param context context
     * @param resId is XML menu id
     * @param exception if we can't find any parameter we throw exception
     * @return simple tab objects
     */
    @Throws(Exception::class)
    fun parseMenu(
        context: Context,
        @MenuRes resId: Int,
        exception: Boolean
    ): Array<BottomBarX.Tab> {
        // The PopupMenu only supplies a Menu to inflate into; it is not shown here.
        val popupMenu = PopupMenu(context, null)
        val inflater = MenuInflater(context)
        inflater.inflate(resId, popupMenu.menu)
        val menu = popupMenu.menu
        return Array(menu.size()) { index ->
            val menuItem = menu.getItem(index)

            // With exception off, a missing title becomes the text "null" and a missing icon
            // passes through as null.
            if (exception) {
                // The elvis results are discarded; these lines only check for null.
                menuItem.title ?: throw Exception("Menu item attribute 'title' is missing")
                menuItem.icon
                    ?: throw Exception("Menu item attribute 'icon' for tab named '${menuItem.title}' is missing")
            }

            return@Array with(menuItem) {
                BottomBarX.Tab(
                    icon = icon,
                    disabledIcon = icon,
                    disabledSecondaryIcon = icon,
                    contentDescription = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        contentDescription?.toString()
                    } else {
                        "${title}"
                    },
                    text = "${title}",
                    titleResId = itemId,
                    enabledState = isEnabled
                )
            }
        }
    }
}
