/*
 * Enum with a single constant, whose use is restricted by annotation to the same library group.
 */
package core.internal;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public enum LibraryScope {
    INSTANCE;
    private LibraryScope() {}
}
