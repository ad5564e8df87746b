/*
 * Empty interface whose companion object implements it, giving a shared default instance named
 * SwipeDefaults.
 */
package app.recyclerswipe

interface SwipeDefaults {
    companion object : SwipeDefaults
}
