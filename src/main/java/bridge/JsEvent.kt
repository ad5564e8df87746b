/*
 * Pairs an event name with string data that may be null.
 */
package bridge

class JsEvent(val eventName: String, val data: String?)
