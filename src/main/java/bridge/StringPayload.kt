/*
 * Holds a single nullable string as its payload data.
 */
package bridge

class StringPayload(val data: String?)
