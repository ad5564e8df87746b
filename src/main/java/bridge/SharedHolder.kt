/*
 * Declares an empty singleton object that has no state or members.
 */
package bridge

object SharedHolder {


}
