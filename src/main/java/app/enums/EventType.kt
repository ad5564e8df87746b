/*
 * Interaction tracking event categories, each paired with a fixed integer code.
 */
package app.enums

    /**
 *  互动埋点时间类别
 */
enum class EventType(val code: Int) {

    START_APP(1),
    REGISTER(4);

    companion object
}
