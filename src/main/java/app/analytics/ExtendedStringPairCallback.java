/*
 * A subtype of StringPairCallback that adds no methods of its own.
 */
package app.analytics;

public interface ExtendedStringPairCallback extends StringPairCallback {
}
