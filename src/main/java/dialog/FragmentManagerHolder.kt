/*
 * Gives subclasses a nullable, reassignable FragmentManager, exposed to Java as a field.
 */
package dialog

import androidx.fragment.app.FragmentManager

abstract class FragmentManagerHolder(
    @JvmField
    var fragmentManager: FragmentManager? = null
)
