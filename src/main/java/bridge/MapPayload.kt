/*
 * Holds a nullable HashMap from string keys to non-null values of any type.
 */
package bridge

import java.util.HashMap

class MapPayload(val data: HashMap<String, Any>?)
