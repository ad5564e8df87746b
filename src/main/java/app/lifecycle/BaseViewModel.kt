/*
 * Open ViewModel base that GalleryImageSaver extends; it adds no behavior.
 */
package app.lifecycle

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
