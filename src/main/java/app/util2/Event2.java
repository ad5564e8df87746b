/*
 * Mutable event record with an integer code, a string tag and a typed payload.
 */
package app.util2;

public class Event2<T> {
    public int code = 0;
    public String tag = "";
    public T payload;
}
