package ui

/**
 * Mutable width and height pair that setSize updates together in one call.
 */
class Size(var width: Int, var height: Int) {

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }
}
